/*
 * POSTs to the session-issuing endpoint with a bearer access token and a JSON body naming the
 * user. issueSessionId stores the user ID and token on the instance, then calls connect.
 * createRequest reads those fields, so it throws IllegalStateException if no call has set them
 * yet.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.IssueSessionIdRequest
import com.galratix.android.lib.auth.api.json.SessionIDResponse
import java.net.URL
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * セッション作成APIのAPIクライアントクラス
 *
 */
class IssueSessionAPIClient constructor(client: HttpClient) : DMMOpenAPIClient<SessionIDResponse>(client) {

    /**
     * Both fields keep the values from the most recent issueSessionId call, so a later request
     * reuses them until they are replaced.
     */
    private var request: IssueSessionIdRequest? = null
    private var accessToken: String? = null // String for OAuth access_token

    override fun createRequest(): HttpRequest {
        val req = request ?: error("must set userId")
        val accessToken = accessToken ?: error("must set access_token")
        return HttpRequestBuilder(URL(baseUrl + "/connect/v1/issueSessionId")).apply {
            method(HttpMethod.POST)
            authorizationBearer(accessToken)
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.JSON)
            body(Json.encodeToString(req))
        }.build()
    }

    fun issueSessionId(
        userId: String,
        accessToken: String,
        callback: DMMOpenAPICallback<SessionIDResponse>? = null,
    ) {
        this.request = IssueSessionIdRequest(userId = userId)
        this.accessToken = accessToken
        connect(callback)
    }

    companion object
}
