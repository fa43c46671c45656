/*
 * Concrete session response: the base class's header plus a body whose unique_id and secure_id
 * JSON keys map to camel-case properties.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionIDResponse(
    override val header: Header,
    val body: Body
) : DMMOpenAPIResponse() {
    @Serializable
    data class Body(
        @SerialName("unique_id") val uniqueId: String,
        @SerialName("secure_id") val secureId: String
    )
}
