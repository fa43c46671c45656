/*
 * Runs a sign-in or sign-up flow inside an activity and reports the outcome through
 * AuthActivityObserver as success, failure or cancel. onCreate reads the configured redirect host
 * and the request extras. The first onResume builds the start URL with generateUrl and picks,
 * once, one of three ways to open it: the in-app WebView, a Custom Tabs browser or an external
 * browser. Redirects come back through onNewIntent, or through onResume when the activity itself
 * was started by a VIEW intent, and handleRedirectUri then either exchanges the "code" parameter
 * for a token or opens a continuation path. The fields launchMethod, hasNewIntent and the two
 * launched flags are shared by these callbacks, so a return to the activity without a new intent
 * is treated as a user cancel.
 */
package com.galratix.android.lib.auth

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.galratix.android.lib.auth.listener.AuthWebViewListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.service.ConfigService
import com.galratix.android.lib.auth.view.AuthWebView
import com.galratix.android.lib.auth.view.AuthWebViewClient
import com.google.android.material.appbar.MaterialToolbar
import k.k_2
import kotlin.properties.Delegates
import auth.callbacks.LaunchMethod
import t.m_2

class AuthActivity : k_2() {

    /**
     * Public to read, but only this class assigns it, in onCreate.
     */
    lateinit var webView: AuthWebView
        private set
    private lateinit var toolbar: MaterialToolbar
    private lateinit var progress: ProgressBar
    /**
     * Host of the configured redirect URI. handleRedirectUri compares incoming hosts with it; it
     * falls back to an empty string when the parsed URI has no host.
     */
    private lateinit var uriHostAuth: String
    private var authenticationType: AuthenticationType? = null
    /**
     * Set by onNewIntent. It lets the launchers run again for a fresh redirect, and it lets
     * onResume tell a redirect apart from a plain return to the activity.
     */
    private var hasNewIntent = false
    /**
     * This flag and browserLaunched stop a second launch. When a launcher is reached again with
     * the flag set and no new intent, it finishes the task instead.
     */
    private var customTabsLaunched = false
    private var browserLaunched = false
    private val authSdk: DMMAuthSDK by lazy { DMMAuthSDK(this) }
    private var isGeneral: Boolean by Delegates.notNull()
    /**
     * Stays NONE until the first onResume picks a method. After that it decides how continuation
     * paths open and whether a later resume counts as a cancel.
     */
    private var launchMethod: LaunchMethod = LaunchMethod.NONE
    /**
     * Delegates.notNull throws if this is read before it is assigned. It and isGeneral are set
     * only when the request extra is present, and onResume returns before reading them when
     * authenticationType is null.
     */
    private var forceLaunchWebView: Boolean by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmm_auth_sdk)

        progress = findViewById(R.id.progress_bar)
        toolbar = findViewById(R.id.toolbar)
        webView = findViewById(R.id.auth_web_view)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        // Uri.parse throws on a null string, so a missing config or a null redirectUri lands in
        // the catch and cancels with NO_REDIRECT_URI.
        val uri = try {
            Uri.parse(ConfigService.getConfig()?.redirectUri)
        } catch (e: NullPointerException) {
            notifyCancelAndFinish(TokenEventCancelReason.NO_REDIRECT_URI)
            return
        }

        uriHostAuth = uri?.host ?: ""

        // A missing extra, or one of another type, returns here and leaves authenticationType
        // null. The following onResume then cancels with REQUEST_IS_NULL.
        val request = intent.getSerializableExtra(KEY_AUTHENTICATION_REQUEST) as? AuthenticationRequest
            ?: return
        authenticationType = request.authenticationType
        isGeneral = request.isGeneral
        forceLaunchWebView = intent.getBooleanExtra(KEY_FORCE_LAUNCH_WEB_VIEW, false)
    }

    /**
     * Dispatches on the redirect host. The launch callback runs only for the configured auth host;
     * the "authsdk-continue" host opens a follow-up path, and any other host cancels.
     */
    private fun handleRedirectUri(uri: Uri, launch: () -> Unit) {
        when (uri.host) {
            // This is the configured redirect: the WebView is hidden before the callback runs,
            // which in practice is the token exchange.
            uriHostAuth -> {
                supportActionBar?.f()
                webView.visibility = View.GONE

                launch()
            }
            "authsdk-continue" -> {
                // The whole query is decoded and parsed again as a URI before skip_auto_login is
                // read. toBoolean gives true only for "true" in any letter case; a missing value
                // gives false.
                val isSkipAutoLogin = Uri.parse(Uri.decode(uri.query)).getQueryParameter("skip_auto_login").toBoolean()
                if (isSkipAutoLogin) {
                    ServiceLocator.provideCookieService(applicationContext).renewalCookie()
                }

                // A continuation without a path cannot go anywhere, so it ends with
                // NO_REDIRECT_PATH.
                val path = uri.getQueryParameter("path") ?: run {
                    notifyCancelAndFinish(TokenEventCancelReason.NO_REDIRECT_PATH)
                    return
                }

                // Matches the password-login page on the accounts host, over http or https, with
                // any number of dev- or stg- prefixes, followed by the end of the URL, a query or
                // "=". That page always opens in the WebView and switches launchMethod to
                // WEB_VIEW, whatever method was used before.
                if (path.contains(Regex("^(https?)://(dev-|stg-)*accounts\\.provider\\.example/app/service/login/password(=.*|\\?.*|$)$"))) {
                    launchWebView(path)
                    launchMethod = LaunchMethod.WEB_VIEW
                } else when (launchMethod) {
                    LaunchMethod.BROWSER -> {
                        startBrowser(path)
                    }
                    LaunchMethod.CUSTOM_TABS -> {
                        // If no Custom Tabs browser resolves at this point, nothing is launched
                        // and the activity stays as it is.
                        val info = CustomTabsResolver.findSupportedCustomTabsBrowser(packageManager)
                        if (info != null) {
                            launchCustomTabs(info.activityInfo.packageName, Uri.parse(path).toString())
                        }
                    }
                    else -> {
                        // For NONE or WEB_VIEW, only https URLs on the accounts host (optionally
                        // with dev- or stg- prefixes) are loaded. Anything else cancels with
                        // UNKNOWN_HOST.
                        if (!path.contains(Regex("^https://(dev-|stg-)*accounts\\.provider\\.example/"))) {
                            notifyCancelAndFinish(TokenEventCancelReason.UNKNOWN_HOST)
                            return
                        }
                        launchWebView(path)
                        launchMethod = LaunchMethod.WEB_VIEW
                    }
                }
            }
            else -> {
                notifyCancelAndFinish(TokenEventCancelReason.UNKNOWN_HOST)
            }
        }
    }

    /**
     * Exchanges the "code" query parameter for an access token, and the listener reports the
     * result. A redirect without a code is treated as the user cancelling.
     */
    internal fun issueAccessToken(uri: Uri) {
        uri.getQueryParameter("code")?.let {
            ServiceLocator.provideTokenService(applicationContext)
                .issueAccessToken(it, IssueAccessTokenListener(this, uri))
        } ?: notifyCancelAndFinish(TokenEventCancelReason.USER_OPERATION)
    }

    private fun startBrowser(url: String) {
        authenticationType ?: run {
            notifyCancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }
        // Launches on the first call, or again after a new intent. A repeat call with no new
        // intent closes the task without notifying the observer.
        if (!browserLaunched || hasNewIntent) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // NO_HISTORY keeps the browser activity out of the back stack once the user leaves
                // it.
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            try {
                // The flag is set before startActivity, so it stays true even when no browser
                // exists and the WebView fallback runs.
                browserLaunched = true
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                renewCookieAndLaunchWebView(url)
            }
        } else {
            finishAndRemoveTask()
        }
    }

    /**
     * Opens the URL in the given Custom Tabs package, using the same relaunch guard as
     * startBrowser.
     */
    private fun launchCustomTabs(packageName: String, url: String) {
        authenticationType ?: run {
            notifyCancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }
        if (!customTabsLaunched || hasNewIntent) {
            val builder = m_2()
            val nightMode = isNightMode()
            // toolbar color of the default color scheme, always made opaque
            val colorScheme = builder.b
            if (nightMode) {
                // The toolbar colour follows night mode. OR-ing with 0xff000000 fills the alpha
                // byte, so 0x00336699 becomes 0xFF336699.
                ConfigService.getConfig()?.colorStyle?.night
                    ?.let { colorScheme.c = it or 0xff000000.toInt() }
            } else {
                ConfigService.getConfig()?.colorStyle?.day
                    ?.let { colorScheme.c = it or 0xff000000.toInt() }
            }
            val customTabsIntent = builder.a()
            customTabsIntent.a.data = Uri.parse(url)
            customTabsIntent.a.setPackage(packageName)
            // Like browserLaunched, this is set before launching, so it no longer depends on
            // whether the launch succeeds.
            customTabsLaunched = true
            customTabsIntent.a(this, Uri.parse(url))
        } else {
            finishAndRemoveTask()
        }
    }

    private fun launchWebView(url: String) {
        // While the WebView is already visible and no new intent has arrived, a repeat call does
        // nothing, so the loaded page is not reloaded.
        if (webView.visibility != View.VISIBLE || hasNewIntent) {
            webView.visibility = View.VISIBLE

            // Night colours are applied only on Android Q and later; older versions always use the
            // day colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isNightMode()) {
                    ConfigService.getConfig()?.colorStyle?.night
                        ?.let { toolbar.setBackgroundColor(it) }
                    ConfigService.getConfig()?.colorStyle?.nightIcon
                        ?.let { toolbar.setNavigationIconTint(it) }
                } else {
                    ConfigService.getConfig()?.colorStyle?.day
                        ?.let { toolbar.setBackgroundColor(it) }
                    ConfigService.getConfig()?.colorStyle?.dayIcon
                        ?.let { toolbar.setNavigationIconTint(it) }
                }
            } else {
                ConfigService.getConfig()?.colorStyle?.day
                    ?.let { toolbar.setBackgroundColor(it) }
                ConfigService.getConfig()?.colorStyle?.dayIcon
                    ?.let { toolbar.setNavigationIconTint(it) }
            }

            // The client reports login results through this listener. Only cancel, complete and
            // failure lead to any action.
            webView.webViewClient = AuthWebViewClient(
                this,
                authSdk,
                ConfigService.getConfig(),
                object : AuthWebViewListener {
                    override fun onCancelLogin(reason: TokenEventCancelReason) {
                        notifyCancelAndFinish(reason)
                    }

                    override fun onCompleteLogin(accessToken: String) {
                        // If an observer is registered, it receives the token. Otherwise the host
                        // app's configured resume-login activity is started with an extra flag,
                        // and this activity just finishes.
                        if (AuthActivityObserver.hasObserver()) {
                            AuthActivityObserver.notifySuccess(accessToken)
                            finishAndRemoveTask()
                        } else {
                            startActivity(
                                Intent().apply {
                                    component = ComponentName(
                                        ConfigService.getConfig().appPackageName,
                                        ConfigService.getConfig().resumeLoginClassName
                                    )
                                    // CLEAR_TOP with SINGLE_TOP reuses a running instance of that
                                    // activity (delivering to onNewIntent) and clears the
                                    // activities above it.
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    putExtra("complete_continues_login", true)
                                }
                            )

                            supportActionBar?.f()
                            webView.visibility = View.GONE

                            finish()
                        }
                    }

                    override fun onFailedLogin(error: HttpError) {
                        AuthActivityObserver.notifyFailure(error)
                        finishAndRemoveTask()
                    }

                    override fun onStartPublishToken() = Unit
                    override fun onWebViewLoadStart(url: String?) = Unit
                    override fun onWebViewLoadSuccess(url: String?) = Unit
                    override fun onWebViewLoadFail(errorCode: Int, description: String?, failingUrl: String?) = Unit
                }
            )
            webView.webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The bar is shown at any progress below 100 and hidden only once the page
                    // reports 100.
                    if (newProgress == 100) {
                        progress.visibility = View.GONE
                    } else {
                        progress.visibility = View.VISIBLE
                    }
                }
            }
            webView.settings.javaScriptEnabled = true

            webView.loadUrl(url)
        }
    }

    private fun renewCookieAndLaunchWebView(url: String) {
        authenticationType ?: run {
            notifyCancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }
        // The cookie is renewed before the page loads, so the WebView starts with a fresh session
        // cookie.
        ServiceLocator.provideCookieService(applicationContext).renewalCookie()

        launchWebView(url)
    }

    /**
     * Shared cancel exit: the observer is told why, then the whole task is removed.
     */
    internal fun notifyCancelAndFinish(reason: TokenEventCancelReason) {
        AuthActivityObserver.notifyCancel(reason)
        finishAndRemoveTask()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // The superclass handles the back press first, and then the cancel is reported as
        // USER_OPERATION.
        super.onBackPressed()
        notifyCancelAndFinish(TokenEventCancelReason.USER_OPERATION)
    }

    override fun onDestroy() {
        // Notifies the observer of cancellation and resets the launch guards on the way out.
        AuthActivityObserver.cancel()
        customTabsLaunched = false
        browserLaunched = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the new intent visible to the onResume that follows. The flag makes that
        // onResume consume it instead of reporting a cancel.
        setIntent(intent)
        hasNewIntent = true

        val uri = intent?.data
        if (uri != null) {
            handleRedirectUri(uri) {
                issueAccessToken(uri)
            }
        }
    }

    override
    fun onSupportNavigateUp(): Boolean {
        // The task is finished before the superclass's result is returned.
        finishAndRemoveTask()
        return super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()

        // This covers the activity being started directly by a redirect VIEW intent: the redirect
        // is handled, and the launch logic below is skipped.
        if (intent.action == Intent.ACTION_VIEW && !hasNewIntent) {
            val uri = intent?.data
            if (uri != null) {
                handleRedirectUri(uri) {
                    issueAccessToken(uri)
                }
            }
            return
        }

        val type = authenticationType ?: run {
            notifyCancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }

        // The URL is rebuilt on every resume, but only the NONE branch uses it.
        val url = generateUrl(type, isGeneral, isNightMode())

        when (launchMethod) {
            // Checks run in order. REGISTER, or no session sharing, uses the WebView; API 28 uses
            // the external browser unless WebView is forced; otherwise a Custom Tabs browser is
            // used if one exists. Example: LOGIN, session sharing on, API 33, no Custom Tabs and
            // no force ends in BROWSER.
            LaunchMethod.NONE -> {
                when {
                    authenticationType == AuthenticationType.REGISTER -> {
                        renewCookieAndLaunchWebView(url)
                        launchMethod = LaunchMethod.WEB_VIEW
                    }
                    !ConfigService.getConfig().sessionSharing -> {
                        renewCookieAndLaunchWebView(url)
                        launchMethod = LaunchMethod.WEB_VIEW
                    }
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.P -> {
                        if (forceLaunchWebView) {
                            renewCookieAndLaunchWebView(url)
                            launchMethod = LaunchMethod.WEB_VIEW
                        } else {
                            startBrowser(url)
                            launchMethod = LaunchMethod.BROWSER
                        }
                    }
                    else -> {
                        val info = CustomTabsResolver.findSupportedCustomTabsBrowser(packageManager)

                        if (info != null) {
                            launchCustomTabs(info.activityInfo.packageName, url)
                            launchMethod = LaunchMethod.CUSTOM_TABS
                        } else {
                            if (forceLaunchWebView) {
                                renewCookieAndLaunchWebView(url)
                                launchMethod = LaunchMethod.WEB_VIEW
                            } else {
                                startBrowser(url)
                                launchMethod = LaunchMethod.BROWSER
                            }
                        }
                    }
                }
            }
            else -> {
                // A later resume that follows a redirect only clears hasNewIntent. A resume with
                // no redirect, after a browser or Custom Tabs launch, means the user came back
                // without finishing, so it cancels; a WebView flow keeps running.
                when {
                    hasNewIntent -> hasNewIntent = false
                    !hasNewIntent && launchMethod != LaunchMethod.WEB_VIEW ->
                        notifyCancelAndFinish(TokenEventCancelReason.USER_OPERATION)
                }
            }
        }
    }

    companion object {

        /**
         * Extras read in onCreate: the serialized request, and a Boolean that defaults to false
         * when absent.
         */
        const val KEY_AUTHENTICATION_REQUEST = "authentication_request"
        const val KEY_FORCE_LAUNCH_WEB_VIEW = "force_launch_web_view"
    }

    /**
     * Token-exchange callbacks. The progress bar shows while the token is being issued, and each
     * final callback hides it before reporting and ending the task.
     */
    private class IssueAccessTokenListener(
        private val activity: AuthActivity,
        private val redirectUri: Uri
    ) : TokenEventListener {
        override fun onStartPublishToken() {
            activity.progress.visibility = View.VISIBLE
        }

        override fun onCompleteLogin(accessToken: String) {
            activity.progress.visibility = View.GONE
            AuthActivityObserver.notifySuccess(accessToken)
            activity.finishAndRemoveTask()
        }

        override fun onFailedLogin(error: HttpError) {
            activity.progress.visibility = View.GONE
            AuthActivityObserver.notifyFailure(error)
            activity.finishAndRemoveTask()
        }

        override fun onCancelLogin(reason: TokenEventCancelReason) {
            activity.progress.visibility = View.GONE
            activity.notifyCancelAndFinish(reason)
        }
    }
}

/**
 * 認証/登録画面のURLを生成する
 */
internal fun generateUrl(type: AuthenticationType, isGeneral: Boolean, isNightMode: Boolean): String {
    // isGeneral chooses between the two account hosts.
    val baseUrl = "https://" + if (isGeneral) "accounts.example" else "accounts-jp.example"
    val config = ConfigService.getConfig()
    // A null channel adds no path segment; otherwise "/=/channel=<value>" goes between the path
    // and the query string.
    val channel = config.channel.let { if (it == null) "" else "/=/channel=$it" }
    // With LOGIN, channel "abc" and clientID "cid", the URL path and query become
    // "/app/service/login/password/=/channel=abc?client_id=cid". The client id goes in as it is,
    // while the options below are encoded by appendQueryParameter.
    val clientId = config.clientID
    val url = when (type) {
        AuthenticationType.LOGIN -> (baseUrl + "/app/service/login/password" + channel + "?client_id=$clientId")
        AuthenticationType.REGISTER -> (baseUrl + "/app/welcome/signup/email" + channel + "?client_id=$clientId")
    }

    // Works on a copy, so the configured list is never changed; DARK_MODE is added only when a web
    // color scheme is set.
    val webPageOptionList = with(config.webPageOptionList.toMutableList()) {
        // isDarkMode gets the current night flag and decides from it whether the page is asked for
        // dark mode.
        config.colorStyle?.webColorScheme?.let { if (it.isDarkMode(isNightMode)) add(WebPageOptionInternal.DARK_MODE) }

        this
    }

    val builder = Uri.parse(url).buildUpon()
    // Each option is appended after client_id in list order. appendQueryParameter adds and never
    // replaces, so duplicate keys appear more than once.
    webPageOptionList.forEach {
        builder.appendQueryParameter(it.key, it.value)
    }

    return builder.build().toString()
}
