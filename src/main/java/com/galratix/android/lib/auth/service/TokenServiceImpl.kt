/*
 * Keeps the stored login token up to date by reading it from TokenPreferences and calling the
 * token endpoints, which answer through asynchronous DMMOpenAPICallback objects. Issuing and
 * refreshing each make one request, write the returned fields back to preferences and tell the
 * optional TokenEventListener the outcome. When the config flag extendTokenAutomatically is set,
 * they then make a second exchange request whose result overwrites what was just stored. Issuing
 * verifies the ID token with JWTService before anything is stored, and any failure while issuing
 * clears preferences and renews cookies. Revoking sends two revoke requests and clears local state
 * right away, without waiting for their results.
 */
package com.galratix.android.lib.auth.service

import android.util.Log

import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.TokenResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.api.openapi.RevokeTokenAPIClient
import com.galratix.android.lib.auth.api.openapi.TokenAPIClient
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.pref.TokenPreferences

import java.util.Calendar
import java.util.Date

import org.json.JSONException

/**
 * Each dependency is injected, so no state is held here besides what the preferences object
 * stores.
 */
class TokenServiceImpl(
    private val preferences: TokenPreferences,
    private val jwtService: JWTService,
    private val cookieService: CookieService,
    private val tokenApi: TokenAPIClient,
    private val revokeTokenApi: RevokeTokenAPIClient
) : TokenService {

    /**
     * Checks run in a fixed order before any network call: no loadable token, then token still far
     * from expiry, then empty refresh token. Each early exit reports its own cancel reason, so a
     * listener can tell why no request was made.
     */
    override fun refreshAccessToken(listener: TokenEventListener?) {
        val token = load()

        if (token == null) {
            listener?.onCancelLogin(TokenEventCancelReason.FAIL_LOAD_PREFERENCE)
            return
        }

        // The stored expire value is passed straight to needRefresh, which reads it as epoch
        // seconds and asks for a refresh only within one hour of that moment.
        val needRefresh = needRefresh(expireTime = token.expire, currentTimeMillis = System.currentTimeMillis())
        if (!needRefresh) {
            val logText = "トークン有効期間に猶予があるためリフレッシュしませんでした。(%s)".format(token.expire.toString())
            Log.d(TAG, logText)
            listener?.onCancelLogin(TokenEventCancelReason.TOKEN_IS_IN_PERIOD)
            return
        }

        val refreshToken = token.refreshToken
        if (refreshToken.isEmpty()) {
            Log.e(TAG, "refresh_token文字列が空です")
            listener?.onCancelLogin(TokenEventCancelReason.NO_REFRESH_TOKEN)
            return
        }

        // The callback maps outcomes to the listener: onCancel becomes NETWORK_INTERRUPT, onError
        // becomes HttpError.InternalError and onFailure becomes HttpError.ServerError. Unlike the
        // issue path, a failed refresh leaves the stored token in preferences.
        tokenApi.refreshToken(refreshToken = refreshToken, callback = object : DMMOpenAPICallback<TokenResponse>() {
            override fun onCancel() {
                Log.d(TAG, "トークンリフレッシュキャンセル")
                listener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
            }

            override fun onError(throwable: Throwable) {
                val error = HttpError.InternalError(throwable)
                Log.e(TAG, error.logMessage)
                listener?.onFailedLogin(error)
            }

            override fun onFailure(errorResponse: DMMOpenAPIError) {
                val error = HttpError.ServerError(error = errorResponse.convertToApiError())
                Log.e(TAG, error.logMessage)
                listener?.onFailedLogin(error)
            }

            override fun onStart(request: HttpRequest) {
                Log.d(TAG, "トークンリフレッシュ処理開始")
            }

            override fun onSuccess(response: TokenResponse) {
                Log.d(TAG, "トークンリフレッシュ成功")

                // The four required fields are always overwritten. The ID token and refresh token
                // are written only when the response carries them, so an omitted refresh token
                // keeps the previous one.
                preferences.apply {
                    putAccessToken(response.body.accessToken)
                    putAccessTokenType(response.body.tokenType)
                    putAccessTokenExpire(response.body.expiresIn)
                    putAccessTokenScope(response.body.scope)

                    response.body.idToken?.let { this.putIdToken(it) }
                    response.body.refreshToken?.let { this.putRefreshToken(it) }
                }

                // The config is read when the response arrives, not when refreshAccessToken is
                // called.
                val config = ConfigService.getConfig()
                if (config.extendTokenAutomatically.not()) {
                    listener?.onCompleteLogin(response.body.accessToken)
                    return
                }

                val accessToken = response.body.accessToken
                // This check runs after the response has already been written to preferences, so a
                // NO_ACCESS_TOKEN cancel leaves those stored values in place.
                if (accessToken.isEmpty()) {
                    Log.e(TAG, "access_token文字列が空です")
                    listener?.onCancelLogin(TokenEventCancelReason.NO_ACCESS_TOKEN)
                    return
                }

                // The exchange uses the freshly refreshed access token. On success its response
                // replaces the fields stored a moment earlier, and the listener receives the
                // exchanged token rather than the refreshed one.
                tokenApi.exchangeToken(accessToken, callback = object : DMMOpenAPICallback<TokenResponse>() {
                    override fun onCancel() {
                        Log.d(TAG, "トークン延長キャンセル")
                        listener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.d(TAG, "トークン延長失敗")
                        val error = HttpError.InternalError(throwable)
                        Log.e(TAG, error.logMessage)
                        listener?.onFailedLogin(error)
                    }

                    override fun onFailure(errorResponse: DMMOpenAPIError) {
                        Log.d(TAG, "トークン延長失敗")
                        val error = HttpError.ServerError(error = errorResponse.convertToApiError())
                        Log.e(TAG, error.logMessage)
                        listener?.onFailedLogin(error)
                    }

                    override fun onStart(request: HttpRequest) {
                        Log.d(TAG, "トークン延長処理開始")
                    }

                    override fun onSuccess(response: TokenResponse) {
                        Log.d(TAG, "トークン延長成功")

                        preferences.apply {
                            putAccessToken(response.body.accessToken)
                            putAccessTokenType(response.body.tokenType)
                            putAccessTokenExpire(response.body.expiresIn)
                            putAccessTokenScope(response.body.scope)

                            response.body.idToken?.let { this.putIdToken(it) }
                            response.body.refreshToken?.let { this.putRefreshToken(it) }
                        }

                        listener?.onCompleteLogin(response.body.accessToken)
                    }
                })
            }
        })
    }

    /**
     * Returns null when the ID token is missing or unparseable or when any other required
     * preference is missing. Only JSONException is caught here, so other exceptions from
     * parseIdToken reach the caller.
     */
    override fun load(): AccessToken? {
        val idTokenText = preferences.idToken ?: return null
        // An ID token that cannot be parsed is treated as missing
        val idToken = try {
            jwtService.parseIdToken(jwt = idTokenText)
        } catch (e: JSONException) {
            null
        } ?: return null
        // Each `?: return null` inside the argument list returns from load itself, so no
        // AccessToken is built with a missing field.
        return AccessToken(
            token = preferences.accessToken ?: return null,
            type = preferences.accessTokenType ?: return null,
            expire = preferences.accessTokenExpire ?: return null,
            scope = preferences.accessTokenScope ?: return null,
            idToken = idToken,
            refreshToken = preferences.refreshToken ?: return null
        )
    }

    /**
     * トークン情報リフレッシュ判定
     *
     * @param expireTime トークン有効期間(秒単位)
     * @param currentTimeMillis 現時点のミリ秒
     */
    fun needRefresh(expireTime: Int, currentTimeMillis: Long): Boolean {
        // Worked example: with currentTimeMillis 1_700_000_000_000, adding an hour gives
        // 1_700_003_600_000 ms. An expireTime of 1_700_003_000 becomes 1_700_003_000_000 ms, which
        // is earlier, so this returns true. An expireTime of 1_700_004_000 returns false. An
        // expiry exactly one hour ahead also returns false, because the comparison is strict.
        val calendar = Calendar.getInstance()

        val currentDate = Date(currentTimeMillis)
        calendar.time = currentDate
        calendar.add(Calendar.HOUR, 1)

        val currentDatePlusOneHour = calendar.time
        // Multiplying by the Long literal makes the product a Long, so the Int seconds value does
        // not overflow when converted to milliseconds.
        val expireDate = Date(expireTime * 1000L)

        val currentValue = "current：$currentDatePlusOneHour"
        Log.d(TAG, currentValue)
        Log.d(TAG, "expireDate：$expireDate")

        // currentDatePlusOneHourが大きい時のみリフレッシュする
        return (currentDatePlusOneHour > expireDate)
    }

    /**
     * An empty auth code is rejected with NO_AUTH_CODE before any request is made.
     */
    override fun issueAccessToken(authCode: String, listener: TokenEventListener?) {
        if (authCode.isEmpty()) {
            listener?.onCancelLogin(TokenEventCancelReason.NO_AUTH_CODE)
            return
        }
        // Every failure outcome here (cancel, error, server failure) first clears preferences and
        // renews the cookie, then notifies the listener. A failed issue therefore leaves no stored
        // token behind.
        tokenApi.issueAccessToken(authCode, object : DMMOpenAPICallback<TokenResponse>() {
            override fun onCancel() {
                Log.d(TAG, "トークン発行キャンセル")
                preferences.clear()
                cookieService.renewalCookie()
                Log.d(TAG, "内部データ削除完了")
                listener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
            }

            override fun onError(throwable: Throwable) {
                Log.d(TAG, "トークン発行失敗")
                val error = HttpError.InternalError(throwable)
                Log.e(TAG, error.logMessage)
                preferences.clear()
                cookieService.renewalCookie()
                Log.d(TAG, "内部データ削除完了")
                listener?.onFailedLogin(error)
            }

            override fun onFailure(errorResponse: DMMOpenAPIError) {
                Log.d(TAG, "トークン発行失敗")
                val error = HttpError.ServerError(error = errorResponse.convertToApiError())
                Log.e(TAG, error.logMessage)
                preferences.clear()
                cookieService.renewalCookie()
                Log.d(TAG, "内部データ削除完了")
                listener?.onFailedLogin(error)
            }

            override fun onStart(request: HttpRequest) {
                Log.d(TAG, "トークン発行処理開始")
                // Only the issue flow forwards onStart to the listener. The refresh and exchange
                // flows just log it.
                listener?.onStartPublishToken()
            }

            override fun onSuccess(response: TokenResponse) {
                val idToken = response.body.idToken

                val config = ConfigService.getConfig()
                // The ID token is verified with the configured secretKey before anything is
                // stored. The result alone decides whether the response is saved or the local
                // state is wiped.
                val certificateResult = jwtService.certificate(jwt = idToken, key = config.secretKey)

                if (certificateResult is CertificateResult.Success) {
                    preferences.apply {
                        putAccessToken(response.body.accessToken)
                        putAccessTokenType(response.body.tokenType)
                        putAccessTokenExpire(response.body.expiresIn)
                        putAccessTokenScope(response.body.scope)

                        response.body.idToken?.let { this.putIdToken(it) }
                        response.body.refreshToken?.let { this.putRefreshToken(it) }
                    }

                    // Without automatic extension, the issued token is final and is reported as
                    // soon as it is stored.
                    if (config.extendTokenAutomatically.not()) {
                        listener?.onCompleteLogin(response.body.accessToken)
                        return
                    }

                    val accessToken = response.body.accessToken
                    if (accessToken.isEmpty()) {
                        Log.e(TAG, "access_token文字列が空です")
                        listener?.onCancelLogin(TokenEventCancelReason.NO_ACCESS_TOKEN)
                        return
                    }

                    // If this exchange fails, preferences are not cleared, so the token stored by
                    // the issue step stays usable. This differs from failures of the issue request
                    // itself.
                    tokenApi.exchangeToken(accessToken, callback = object : DMMOpenAPICallback<TokenResponse>() {
                        override fun onCancel() {
                            Log.d(TAG, "トークン延長キャンセル")
                            listener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
                        }

                        override fun onError(throwable: Throwable) {
                            Log.d(TAG, "トークン延長失敗")
                            val error = HttpError.InternalError(throwable)
                            Log.e(TAG, error.logMessage)
                            listener?.onFailedLogin(error)
                        }

                        override fun onFailure(errorResponse: DMMOpenAPIError) {
                            Log.d(TAG, "トークン延長失敗")
                            val error = HttpError.ServerError(error = errorResponse.convertToApiError())
                            Log.e(TAG, error.logMessage)
                            listener?.onFailedLogin(error)
                        }

                        override fun onStart(request: HttpRequest) {
                            Log.d(TAG, "トークン延長処理開始")
                        }

                        override fun onSuccess(response: TokenResponse) {
                            Log.d(TAG, "トークン延長成功")

                            // The exchange result overwrites the issued fields, and as before the
                            // ID token and refresh token are kept when absent from the response.
                            preferences.apply {
                                putAccessToken(response.body.accessToken)
                                putAccessTokenType(response.body.tokenType)
                                putAccessTokenExpire(response.body.expiresIn)
                                putAccessTokenScope(response.body.scope)

                                response.body.idToken?.let { this.putIdToken(it) }
                                response.body.refreshToken?.let { this.putRefreshToken(it) }
                            }
                            listener?.onCompleteLogin(response.body.accessToken)
                        }
                    })
                } else if (certificateResult is CertificateResult.Failure) {
                    // A verification failure is handled like a failed request: preferences are
                    // cleared, the cookie is renewed and the throwable is reported as an
                    // InternalError.
                    Log.d(TAG, "トークン発行失敗")
                    preferences.clear()
                    cookieService.renewalCookie()
                    Log.d(TAG, "内部データ削除完了")
                    listener?.onFailedLogin(HttpError.InternalError(certificateResult.throwable))
                }
            }
        })
    }

    /**
     * Both tokens must be present and non-empty. If either is missing, the method logs and returns
     * without sending requests or clearing local data.
     */
    override fun revokeAccessToken() {
        val accessToken = preferences.accessToken
        val refreshToken = preferences.refreshToken

        if (accessToken.isNullOrEmpty()) {
            Log.e(TAG, "access_tokenが空です")
            return
        }

        if (refreshToken.isNullOrEmpty()) {
            Log.e(TAG, "refresh_tokenが空です")
            return
        }

        // The access token and the refresh token are each sent through revokeAccessToken as
        // separate requests. Their callbacks only log, and no listener is told the outcome.
        revokeTokenApi.revokeAccessToken(accessToken, callback = object : DMMOpenAPICallback<DMMOpenAPIEmptyResponse>() {
            override fun onCancel() {
                Log.d(TAG, "アクセストークン削除処理キャンセル")
            }

            override fun onError(throwable: Throwable) {
                val error = HttpError.InternalError(throwable)
                Log.e(TAG, error.logMessage)
            }

            override fun onFailure(errorResponse: DMMOpenAPIError) {
                val error = HttpError.ServerError(error = errorResponse.convertToApiError())
                Log.e(TAG, error.logMessage)
            }

            override fun onStart(request: HttpRequest) {
                Log.d(TAG, "アクセストークン削除処理開始")
            }

            override fun onSuccess(response: DMMOpenAPIEmptyResponse) {
                Log.d(TAG, "アクセストークン削除成功")
            }
        })

        revokeTokenApi.revokeAccessToken(refreshToken, callback = object : DMMOpenAPICallback<DMMOpenAPIEmptyResponse>() {
            override fun onCancel() {
                Log.d(TAG, "リフレッシュトークン削除処理キャンセル")
            }

            override fun onError(throwable: Throwable) {
                val error = HttpError.InternalError(throwable)
                Log.e(TAG, error.logMessage)
            }

            override fun onFailure(errorResponse: DMMOpenAPIError) {
                val error = HttpError.ServerError(error = errorResponse.convertToApiError())
                Log.e(TAG, error.logMessage)
            }

            override fun onStart(request: HttpRequest) {
                Log.d(TAG, "リフレッシュトークン削除処理開始")
            }

            override fun onSuccess(response: DMMOpenAPIEmptyResponse) {
                Log.d(TAG, "リフレッシュトークン削除成功")
            }
        })

        // Clearing happens right after both requests are dispatched, not in their callbacks. The
        // token strings were already passed as arguments, and local state is wiped whether or not
        // the server revokes them.
        preferences.clear()
        cookieService.renewalCookie()
        Log.d(TAG, "内部データ削除完了")
    }

    companion object {
        /**
         * Single log tag shared by every Log call in this class.
         */
        private const val TAG = "TokenServiceImpl"
    }
}
