package com.galratix.android.lib.auth.api.openapi

/** Texts for the OpenAPI error codes (the OAuth 2.0 error codes), used when a reply gives no reason. */
enum class DMMOpenAPIErrorMessage(val code: String, val reason: String) {
    INVALID_REQUEST("invalid_request", "The request is missing a parameter or is malformed."),
    INVALID_CLIENT("invalid_client", "Client authentication failed."),
    INVALID_GRANT("invalid_grant", "The grant or refresh token is invalid or expired."),
    UNAUTHORIZED_CLIENT("unauthorized_client", "The client may not use this grant type."),
    INVALID_TOKEN("invalid_token", "The access token is invalid or expired."),
    ;

    companion object {
        fun getErrorMessage(code: String): DMMOpenAPIErrorMessage? = values().find { it.code == code }
    }
}
