/*
 * Revokes an access token by POSTing it as a form field to the revoke endpoint. revokeAccessToken
 * sets the token, then calls connect. Because the response type is DMMOpenAPIEmptyResponse,
 * DMMOpenAPICallback reports success on any successful status without reading the body.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import java.net.URL

/**
 * アクセストークン無効化APIのAPIクライアントクラス
 *
 */
class RevokeTokenAPIClient constructor(client: HttpClient) : DMMOpenAPIClient<DMMOpenAPIEmptyResponse>(client) {
    /**
     * アクセストークン
     */
    private lateinit var accessToken: String

    /**
     * Throws UninitializedPropertyAccessException if revokeAccessToken has not yet set the token.
     */
    override fun createRequest(): HttpRequest {
        val url = URL(baseUrl + "/authorization/v1/token/revoke")
        val body = "token=${accessToken}"
        return HttpRequestBuilder(url).apply {
            method(HttpMethod.POST)
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.FORM)
            body(body)
        }.build()
    }

    fun revokeAccessToken(
        accessToken: String,
        callback: DMMOpenAPICallback<DMMOpenAPIEmptyResponse>? = null,
    ) {
        this.accessToken = accessToken
        connect(callback)
    }

    companion object
}
