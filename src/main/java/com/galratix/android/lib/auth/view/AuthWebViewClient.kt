/*
 * Guides an AuthWebView through the auth flow by deciding, for each URL it navigates to, whether
 * the WebView loads it or the app handles it. The app handles mail links, browser and Custom Tab
 * launches, swaps between login and register, and the redirect carrying the authorization code.
 * That code is exchanged once through the token service. Page start, finish and failure go to the
 * optional listener, and two flags keep state across callbacks.
 */
package com.galratix.android.lib.auth.view

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galratix.android.lib.auth.AuthenticationType
import com.galratix.android.lib.auth.Config
import com.galratix.android.lib.auth.CustomTabsResolver
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.ServiceLocator
import com.galratix.android.lib.auth.isNightMode
import com.galratix.android.lib.auth.listener.AuthWebViewListener
import com.galratix.android.lib.auth.listener.WebViewEventListener
import com.galratix.android.lib.auth.service.ConfigService
import customtabs.CustomTabsIntentBuilder
import customtabs.CustomTabsLauncher

class AuthWebViewClient(
    private val context: Context,
    dmmAuthSDK: DMMAuthSDK,
    private val config: Config,
    private val webViewListener: AuthWebViewListener? = null
) : WebViewClient() {

    /**
     * Set on the first redirect with a code and never cleared here, so each client instance
     * exchanges at most one authorization code.
     */
    private var tokenIssued: Boolean = false
    /**
     * Only the newer onReceivedError sets this, and nothing here clears it, so after one failed
     * load no later start or finish event reaches the listener.
     */
    private var pageFailed: Boolean = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!pageFailed) {
            webViewListener?.onWebViewLoadSuccess(url)
            ServiceLocator.provideCookieService(context).showLog()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (!pageFailed) {
            webViewListener?.onWebViewLoadStart(url)
        }
    }

    @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
    @Deprecated(message = "Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Only passes the call through; failures reach the listener solely through the overload
        // below.
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // A failure on a URL containing the configured redirect URI also replaces the page by
        // loading an empty URL. This happens before the listener hears of the failure.
        if (error != null && request != null) {
            val errorCode = error.errorCode
            val description = error.description.toString()
            val failingUrl = request.url.toString()
            pageFailed = true
            if (isRedirectUrl(failingUrl)) {
                view?.loadUrl("")
            }
            webViewListener?.onWebViewLoadFail(errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling makes a page with a certificate error fail to load instead of continuing.
        handler?.cancel()
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes the text "null", which handleUrl then checks like any other URL.
        val url = request?.url.toString()
        val result = handleUrl(view, url)
        if (result) {
            return result
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    // API 23 以前をサポートする為
    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This legacy path treats a missing URL as an error and throws, instead of letting the
        // WebView decide.
        if (url == null) {
            throw IllegalStateException("Can not Handle URL because URL is Null")
        }
        val result = handleUrl(view, url)
        if (result) {
            return result
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Returns true when the app has taken over the URL, so the WebView does not load it, and false
     * to let the WebView load it normally. Checks run in order. Only an AuthWebView is handled,
     * blank URLs pass through, and the first matching pattern wins, with the redirect URI tested
     * last.
     */
    private fun handleUrl(view: WebView?, url: String): Boolean {
        val redirectUrl = ConfigService.getConfig().redirectUri
        if (view !is AuthWebView) {
            Log.d(logTag, "No AuthWebView")
            return false
        }
        if (url.isBlank()) {
            Log.d(logTag, "Url is Blank")
            return false
        }
        if (url.isMailTo()) {
            Log.d(logTag, "URL is Mail")
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.d(logTag, "No activity to handle mail URL")
            }
            // The mail link is consumed even when no app can send it.
            return true
        } else if (url.isLoginUrl()) {
            Log.d(logTag, "URL is Login")
            return switchView(view, AuthenticationType.LOGIN)
        } else if (url.isRegisterUrl()) {
            Log.d(logTag, "URL is Register")
            // A signup URL without a client_id query goes to an external viewer; with one, the
            // view swaps to its own register page.
            if (!url.contains("client_id")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                return true
            } else {
                return switchView(view, AuthenticationType.REGISTER)
            }
        } else if (url.isSocialRedirectUrl()) {
            Log.d(logTag, "URL is SocialRedirect")
            val packageManager = context.packageManager
            // Without a Custom Tabs browser the launcher stays null, and the plain ACTION_VIEW
            // fallback below runs instead.
            val customBrowser = CustomTabsResolver.findSupportedCustomTabsBrowser(packageManager)
            var customTabIntent: CustomTabsLauncher? = null
            if (customBrowser != null) {
                val intentBuilder = CustomTabsIntentBuilder()
                val nightMode = context.isNightMode()
                // The toolbar color is only set when the config provides one, forced to be opaque
                if (nightMode) {
                    // For example, a color value of 0x336699 becomes 0xFF336699; a missing color
                    // style leaves the builder's default.
                    config.colorStyle?.night?.let { night ->
                        intentBuilder.colorSchemeBuilder.toolbarColor = 0xFF000000.toInt().or(night)
                    }
                } else {
                    config.colorStyle?.day?.let { day ->
                        intentBuilder.colorSchemeBuilder.toolbarColor = 0xFF000000.toInt().or(day)
                    }
                }
                customTabIntent = intentBuilder.build()
                customTabIntent.intent.data = Uri.parse(url)
                // Setting the package opens the tab in the browser the resolver found, rather than
                // letting the system choose.
                customTabIntent.intent.setPackage(customBrowser.activityInfo.packageName)
                customTabIntent.launchUrl(context, Uri.parse(url))
            }
            if (customTabIntent == null) {
                val fallBackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
                try {
                    context.startActivity(fallBackIntent)
                } catch (e: ActivityNotFoundException) {
                    // FIXME Cannot open browser
                }
            }
        } else if (url.isSocialLinkUrl()) {
            Log.d(logTag, "URL is SocialLink.")
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
            return true
        } else if (url.contains(redirectUrl)) {
            Log.d(logTag, "URL is Login Success")
            val uri = Uri.parse(url)
            // For <redirect>?code=abc the code is "abc", and the same listener used for page
            // events is handed to the token service.
            val authorizationCode = uri.getQueryParameter("code")
            if (authorizationCode != null) {
                if (!tokenIssued) {
                    tokenIssued = true
                    val service = ServiceLocator.provideTokenService(context)
                    service.issueAccessToken(authorizationCode, webViewListener)
                }
            } else {
                Log.d(logTag, "認可コードの取得に失敗しました")
            }
            return true
        } else {
            Log.d(logTag, "Do no process")
            return false
        }
        // Only the social redirect branch reaches this line, so that URL is consumed whether a
        // Custom Tab, the fallback, or neither opened.
        return true
    }

    private fun String.isLoginUrl() = matches(
        Regex("^(https?)://(dev-|stg-)*accounts\\.dmm\\.(com|co\\.jp)/app/service/login/password(=/.*|\\?.*|$)$")
    )

    private fun String.isRegisterUrl() = matches(
        Regex("^(https?)://(dev-|stg-)*accounts\\.dmm\\.(com|co\\.jp)/app/welcome/signup/email(=/.*|\\?.*|$)$")
    )

    private fun String.isSocialLinkUrl() = matches(
        Regex("^(https?)://.+\\.dmm\\.(com|co\\.jp)/my/-/social-login/link-list/*$")
    )

    private fun String.isSocialRedirectUrl() = matches(
        Regex("^(https?)://.+\\.dmm\\.(com|co\\.jp)/service/login/oauth/app-redirect.*$")
    )

    private fun String.isMailTo(): Boolean = MailTo.isMailTo(this)

    private fun isRedirectUrl(failingUrl: String?): Boolean {
        val redirectUrl = ConfigService.getConfig().redirectUri
        return failingUrl?.contains(redirectUrl) == true
    }

    companion object {
        private val logTag: String = AuthWebViewClient::class.java.simpleName

        /**
         * Returns false when the view already shows that type, which lets the WebView follow the
         * link in place. Otherwise it stops the current load, drops history and cache, and reloads
         * the page using the view's stored isGeneral flag.
         */
        internal fun switchView(view: AuthWebView, type: AuthenticationType): Boolean {
            if (view.viewType == type) {
                return false
            }
            view.stopLoading()
            view.clearHistory()
            view.clearCache(true)
            when (type) {
                AuthenticationType.LOGIN -> view.loadLogin(view.isGeneral)
                AuthenticationType.REGISTER -> view.loadRegister(view.isGeneral)
                else -> {}
            }
            return true
        }
    }
}
