/*
 * Models the error response an API returns, split into a header with result code and response ID,
 * and a body.
 */
package com.galratix.android.lib.auth.model

/**
 * エラー時にAPIが返すレスポンス
 */
data class ApiError(
    val header: Header,
    val body: Body
) {
    data class Header(
        val resultCode: Int,
        val responseId: String
    )

    data class Body(
        val code: String,
        val reason: String,
        val validationErrors: Map<String, String>?
    )
}
