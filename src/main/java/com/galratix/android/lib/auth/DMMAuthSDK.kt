/*
 * Public entry point that launches the login, registration and withdrawal screens and exposes
 * stored token data. Each launch method first registers its listener on a shared observer object
 * and then starts the screen, and that observer delivers the single result back. Token, session
 * and cookie work goes to services obtained from ServiceLocator when the instance is built. Every
 * token getter reads the stored value again through tokenService.load().
 */
package com.galratix.android.lib.auth

import android.content.Context
import android.content.Intent
import android.util.Log
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.IDToken
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.service.ConfigService
import com.galratix.android.lib.auth.service.CookieService
import com.galratix.android.lib.auth.service.SessionService
import com.galratix.android.lib.auth.service.TokenService

/**
 * アカウント連携API
 * SDK利用の初期化やアカウント連携の各機能ごとにメソッドが提供されている
 *
 * @param context コンテクスト
 */
class DMMAuthSDK(private val context: Context) {

    companion object {

        const val KEY_COMPLETE_CONTINUES_LOGIN = "complete_continues_login"

        const val KEY_DMM_AUTH_CODE = "dmm_auth_code"

        private val TAG = DMMAuthSDK::class.simpleName

        /**
         * SDK初期化
         */
        @JvmStatic
        fun init(config: Config) {
            // Only hands the config to ConfigService; nothing else is set up here.
            ConfigService.initConfig(config)
        }
    }

    private val tokenService: TokenService = ServiceLocator.provideTokenService(context)
    private val sessionService: SessionService = ServiceLocator.provideSessionService(context)
    private val cookieService: CookieService = ServiceLocator.provideCookieService(context)

    /**
     * アカウント連携の認証画面を起動する。結果はAuthenticationListenerのコールバックを介して受け取る
     * 認証成功時は AccessTokenを返す。
     *
     * @param isGeneral 通常ドメインでそのまま通信
     * @param listener 認証結果を通知するイベントリスナー
     */
    fun launchLoginScreen(
        isGeneral: Boolean,
        listener: AuthenticationListener,
    ) {
        // While an earlier flow still has a listener registered, the call returns without starting
        // a screen, and the new listener is never called back.
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)

        // The mode and domain flag travel as a Serializable extra under this key.
        Intent(context, AuthActivity::class.java).also {
            it.putExtra(
                "authentication_request",
                AuthenticationRequest(
                    isGeneral,
                    AuthenticationType.LOGIN
                )
            )
            // Needed because the stored context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    /**
     * アカウント連携の認証画面を起動する。結果はAuthenticationListenerのコールバックを介して受け取る
     * 認証成功時は AccessTokenを返す。
     * ChromeがインストールされているのにもかかわらずWebViewで表示したい際に利用する
     *
     * @param isGeneral 通常ドメインでそのまま通信
     * @param listener 認証結果を通知するイベントリスナー
     */
    fun launchLoginScreenForIntent(
        isGeneral: Boolean,
        listener: AuthenticationListener,
    ) {
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)

        Intent(context, AuthActivity::class.java).also {
            it.putExtra(
                "authentication_request",
                AuthenticationRequest(
                    isGeneral,
                    AuthenticationType.LOGIN
                )
            )
            // Differs from launchLoginScreen only by this flag; everything else, including the
            // LOGIN type, is the same.
            it.putExtra("force_launch_web_view", true)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    /**
     * アカウント登録画面を起動する。結果はAuthenticationListenerのコールバックを介して受け取る
     * 認証成功時は AccessTokenを返す。
     *
     * @param isGeneral 通常ドメインでそのまま通信
     * @param listener 認証結果を通知するイベントリスナー
     */
    fun launchRegisterScreen(
        isGeneral: Boolean,
        listener: AuthenticationListener,
    ) {
        // Same single-flow guard as the login launchers; only the REGISTER type in the request
        // differs.
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)

        Intent(context, AuthActivity::class.java).also {
            it.putExtra(
                "authentication_request",
                AuthenticationRequest(
                    isGeneral,
                    AuthenticationType.REGISTER
                )
            )
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    /**
     * 認証コードから新しいトークンを発行する。
     *
     * @param authCode 認証コード
     * @param listener トークン取得結果を通知するイベントリスナー
     */
    @JvmOverloads
    fun issueAccessToken(authCode: String, listener: TokenEventListener? = null) {
        // The listener may be null, which is the default from @JvmOverloads; it is passed to the
        // service unchanged.
        tokenService.issueAccessToken(authCode, listener)
    }

    /**
     * ログアウト処理
     */
    fun logout() {
        // Delegates entirely to the token service; cookies and sessions are not touched here.
        tokenService.revokeAccessToken()
    }

    /**
     * アクセストークンが期限切れの場合、アクセストークンのリフレッシュを実行する
     */
    @JvmOverloads
    fun refreshAccessTokenIfNeeded(listener: TokenEventListener? = null) {
        // No expiry check happens in this class; the call is forwarded every time, so any decision
        // to skip a refresh rests with the service.
        tokenService.refreshAccessToken(listener)
    }

    /**
     * ユーザーIDまたはアクセストークンがなければキャンセルイベントを通知し、
     * どちらもあればセッションの発行をリクエストする
     *
     * @param listener イベントリスナー
     */
    @JvmOverloads
    fun issueSessionID(listener: SessionEventListener? = null) {
        // The user ID comes from the stored ID token, so a missing ID token cancels with
        // NO_USER_ID before the access token is checked.
        val userId = getUserId()
        if (userId.isNullOrBlank()) {
            Log.d(TAG, "セッション発行キャンセル")
            // Without a listener the cancellation is only logged.
            if (listener != null) {
                listener.onCancelSessions(SessionEventCancelReason.NO_USER_ID)
            }
            return
        }
        val accessToken = getAccessToken()
        if (accessToken.isNullOrBlank()) {
            Log.d(TAG, "セッション発行キャンセル")
            if (listener != null) {
                listener.onCancelSessions(SessionEventCancelReason.NO_ACCESS_TOKEN)
            }
            return
        }

        // Both values are non-blank here, so smart casts let them pass as non-null strings.
        sessionService.issueSessionID(userId, accessToken, listener)
    }

    /**
     * AccessTokenの発行状態を返す
     *
     * @return トークンの発行状態
     */
    fun isAuthorized(): Boolean {
        // Returns false when nothing is stored or the stored token is null or blank, because any
        // of these makes isNullOrBlank true and the result is negated.
        return !tokenService.load()?.token.isNullOrBlank()
    }

    /**
     * 外部で取得した sessionId をセットする
     *
     * @param sessionID 外部で取得したsessionId
     */
    internal fun setDMMSession(sessionID: SessionID) {
        // Internal only; the session ID is handed straight to the cookie service.
        cookieService.setDMMSession(sessionID)
    }

    /**
     * isAuthorized == true の時にAccessTokenを返す
     */
    fun getAccessToken(): String? = tokenService.load()?.token

    /**
     * isAuthorized == true の時にRefreshTokenを返す
     */
    fun getRefreshToken(): String? = tokenService.load()?.refreshToken

    /**
     * isAuthorized == true の時にIDTokenを返す
     */
    fun getIdToken(): IDToken? = tokenService.load()?.idToken

    /**
     * isAuthorized == true の時にUserIDを返す
     */
    fun getUserId(): String? = tokenService.load()?.idToken?.userId

    /**
     * isAuthorized == true の時にScopeを返す
     */
    fun getTokenScope(): String? = tokenService.load()?.scope

    /**
     * isAuthorized == true の時にTypeを返す
     */
    fun getTokenType(): String? = tokenService.load()?.type

    /**
     * isAuthorized == true の時にtokenExpireを返す
     */
    fun getTokenExpire(): Int? = tokenService.load()?.expire

    /**
     * ログイン中のアカウントの退会を行う.<br/>
     * 退会フローの画面を起動する.
     */
    fun withdraw(isGeneral: Boolean, listener: InactivateAccountListener) {
        // Same guard as the login launchers but on a separate observer, so a withdrawal can start
        // while a login listener is pending.
        if (InactivateAccountObserver.hasObserver) return
        InactivateAccountObserver.observe(listener)

        Intent(
            context,
            InactivateAccountActivity::class.java
        ).also {
            // isGeneral reaches InactivateAccountActivity as a plain Boolean extra rather than
            // inside an AuthenticationRequest.
            it.putExtra("key_is_general", isGeneral)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }
}
