/*
 * Models a token reply for kotlinx.serialization as the header inherited from DMMOpenAPIResponse
 * plus a Body whose snake_case JSON keys map to camelCase properties.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenResponse(
    override val header: DMMOpenAPIResponse.Header,
    val body: Body,
) : DMMOpenAPIResponse() {
    /**
     * refresh_token and id_token default to null and may be absent, while the other four fields
     * have no default, so decoding fails if any of them is missing.
     */
    @Serializable
    data class Body(
        @SerialName("access_token")
        val accessToken: String,
        @SerialName("token_type")
        val tokenType: String,
        @SerialName("expires_in")
        val expiresIn: Int,
        @SerialName("refresh_token")
        val refreshToken: String? = null,
        val scope: String,
        @SerialName("id_token")
        val idToken: String? = null,
    )
}
