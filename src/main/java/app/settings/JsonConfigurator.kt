/*
 * Options block that enables pretty printing and ignores unknown JSON keys.
 */
package app.settings

import serialization.JsonOptions

public val JsonConfigurator: JsonOptions.() -> Unit = {
    prettyPrint = true
    ignoreUnknownKeys = true
}
