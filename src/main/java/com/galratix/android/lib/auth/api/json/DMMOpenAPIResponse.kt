/*
 * Serializable base for API responses: each subclass supplies a header with the JSON result_code
 * and response_id.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class DMMOpenAPIResponse {
    abstract val header: Header

    @Serializable
    data class Header(
        @SerialName("result_code") val resultCode: Int,
        @SerialName("response_id") val responseId: String
    )
}
