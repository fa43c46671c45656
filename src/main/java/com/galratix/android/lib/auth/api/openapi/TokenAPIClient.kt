/*
 * Builds token-endpoint requests for three grants: authorization code, refresh, and exchange of an
 * existing token. Each public method stores a TokenRequest variant, then calls connect.
 * createRequest turns the stored variant into a POST with Basic client authentication and a JSON
 * body. The stored request persists, so a later createRequest without a new call sends the same
 * grant.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.TokenRequest
import com.galratix.android.lib.auth.api.json.TokenResponse
import java.net.URL
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * DMMアクセストークン関連APIのAPIクライアントクラス
 *
 */
class TokenAPIClient constructor(client: HttpClient) : DMMOpenAPIClient<TokenResponse>(client) {
    private var request: TokenRequest? = null

    override fun createRequest(): HttpRequest {
        // Throws IllegalStateException until one of the three grant methods has stored a request.
        val req = request ?: error("must select GrantType")
        return HttpRequestBuilder(URL(baseUrl + "/connect/v1/token")).apply {
            method(HttpMethod.POST)
            authorizationBasic(authKey)
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.JSON)
            // encodeDefaults writes properties still at their default values, which the plain Json
            // instance would omit. A new Json instance is built for every request.
            body(Json { encodeDefaults = true }.encodeToString(req))
        }.build()
    }

    /**
     * アクセストークン有効期限延長API（/connect/v1/token）
     *
     * @param accessToken アクセストークン
     * @param callback コールバック
     */
    fun exchangeToken(
        accessToken: String,
        callback: DMMOpenAPICallback<TokenResponse>? = null,
    ) {
        // Each grant method replaces the stored request, so the last one called before connect is
        // the one sent.
        this.request = TokenRequest.ExchangeToken(accessToken)
        connect(callback)
    }

    /**
     * アクセストークン発行API（/connect/v1/token）
     *
     * @param authCode オーソライズドコード
     * @param callback コールバック
     */
    fun issueAccessToken(
        authCode: String,
        callback: DMMOpenAPICallback<TokenResponse>? = null,
    ) {
        // The redirect URI comes from the configuration captured when this client was constructed.
        this.request = TokenRequest.AuthorizationCode(authCode, redirectUri = redirectUri)
        connect(callback)
    }

    /**
     * アクセストークン有効期限延長API（/connect/v1/token）
     *
     * @param refreshToken リフレッシュトークン
     * @param callback コールバック
     */
    fun refreshToken(
        refreshToken: String,
        callback: DMMOpenAPICallback<TokenResponse>? = null,
    ) {
        // Only the refresh token is supplied; the second constructor argument is null.
        this.request = TokenRequest.RefreshToken(refreshToken, null)
        connect(callback)
    }

    companion object
}
