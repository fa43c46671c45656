/*
 * Configures a JSON settings builder so polymorphic values carry a "grant_type" discriminator; one
 * shared instance is applied as the builder function.
 */
package app.json

import jsonconfig.JsonSettingsBuilder

class GrantTypeJsonConfig private constructor() : Function1<JsonSettingsBuilder, Unit> {

    override fun invoke(builder: JsonSettingsBuilder) {
        with(builder) {
            classDiscriminator = "grant_type"
        }
    }

    companion object {
        @JvmField
        val instance = GrantTypeJsonConfig()
    }
}
