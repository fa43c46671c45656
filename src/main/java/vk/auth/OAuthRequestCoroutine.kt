/*
 * Performs the OAuth calls against id.vk.com and builds a session from a token payload. logout,
 * exchangeCode and fetchUserInfo each post a form to an oauth2 endpoint, adapt the call with
 * CallAdapter and a ResponseParser, and return the Result of execute. buildSession makes no
 * request and turns token fields into an AuthSession.
 */
package vk.auth

import httpapi.ApiClient
import network.CallAdapter
import oauth.AuthRequest
import oauth.TokenPayload
import okhttp3.FormBody
import parsers.ResponseParser
import session.AuthScope
import session.AuthSession
import session.AuthStore
import session.SessionHolder
import userinfo.UserInfoRequest
import java.util.concurrent.TimeUnit

internal object OAuthRequestCoroutine {

    suspend fun logout(config: AuthConfig, accessToken: String, clientId: String, deviceId: String): Result<Any?> {
        // The cast throws ClassCastException if the configured client is not an ApiClient.
        val client = config.api.client as ApiClient
        val form = FormBody.Builder()
            .add("access_token", accessToken).add("client_id", clientId).add("device_id", deviceId)
            .build()
        return CallAdapter.adapt(
            ApiClient.postForm(client, "https://id.vk.com", "oauth2/logout", form),
            ResponseParser(6)
        ).execute()
    }

    suspend fun exchangeCode(store: AuthStore, request: AuthRequest, codeVerifier: String, state: String): Result<Any?> {
        val code = request.authResult.code
        val clientId = store.clientConfig.clientId
        val deviceId = request.deviceId
        val redirectUri = store.clientConfig.redirectUri
        val client = store.api.client as ApiClient
        // Under PKCE the server checks code_verifier against the challenge sent with the
        // authorization request, so it must be the verifier saved for this same flow.
        val form = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("code_verifier", codeVerifier)
            .add("client_id", clientId)
            .add("device_id", deviceId)
            .add("redirect_uri", redirectUri)
            .add("state", state)
            .build()
        return CallAdapter.adapt(
            ApiClient.postForm(client, "https://id.vk.com", "oauth2/auth", form),
            ResponseParser(3)
        ).execute()
    }

    suspend fun buildSession(payload: TokenPayload, store: SessionHolder, scope: AuthScope, scopes: Set<String>): AuthSession {
        // A blank refresh token falls back to the one of the stored session
        val refresh = payload.refreshToken.ifBlank { null } ?: store.sessionStore.load()?.refreshToken
        // expiresIn is in seconds; for example 3600 gives now plus 3,600,000 ms, while zero or a
        // negative value stores -1.
        val expiryMs = if (payload.expiresIn > 0) System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(payload.expiresIn) else -1L
        // refresh is null when the payload's token is blank and no session is stored.
        return AuthSession(payload.accessToken, refresh, payload.userId, expiryMs, scope, scopes)
    }

    suspend fun fetchUserInfo(config: UserInfoRequest, accessToken: String, clientId: String, deviceId: String): Result<Any?> {
        val client = config.api.client as ApiClient
        val form = FormBody.Builder()
            .add("access_token", accessToken).add("device_id", deviceId)
            .build()
        // client_id goes in the query string, while the token and device id go in the form body.
        return CallAdapter.adapt(
            client.postFormWithQuery("https://id.vk.com", "oauth2/user_info", form, mapOf("client_id" to clientId)),
            ResponseParser(4)
        ).execute()
    }
}
