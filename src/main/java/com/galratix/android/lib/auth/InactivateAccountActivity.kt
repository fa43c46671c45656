/*
 * Shows an account-inactivation web flow in a WebView and reports its single outcome through
 * InactivateAccountObserver. onCreate wires the WebViewClient, then loads the start page through
 * loadUrlWithSession, and a session cancellation or failure ends the activity. Each link the page
 * follows passes through onShouldOverrideUrlLoading, which sends off-domain links to other apps
 * and records in paymentPage whether the flow is on the payment page. Reaching the complete or
 * cancel URL, tapping the toolbar's navigation button, or going back past the WebView history ends
 * the screen with a success or cancel notice.
 */
package com.galratix.android.lib.auth

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.InactivateError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.view.DMMWebView
import com.google.android.material.appbar.MaterialToolbar

/** アカウントの退会を行う */
class InactivateAccountActivity : AppCompatActivity() {

    /**
     * Created on first use; in this class it is used only to log out after the completion page is
     * reached.
     */
    private val authSdk: DMMAuthSDK by lazy { DMMAuthSDK(this) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val toolbar: MaterialToolbar by lazy { findViewById(R.id.toolbar) }
    private val blockedClickView: View by lazy { findViewById(R.id.blocked_click_view) }
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit getWebView()
     * method, which has the same signature.
     */
    @get:JvmName("webViewLazy")
    private val webView: DMMWebView by lazy { findViewById(R.id.web_view) }

    /**
     * Read once from the launching Intent's KEY_IS_GENERAL extra; false when absent.
     */
    private val isGeneral: Boolean by lazy {
        intent.getBooleanExtra(KEY_IS_GENERAL, false)
    }

    fun getWebView(): DMMWebView {
        return webView
    }

    /**
     * Set from the last followed URL that matches an INACTIVATE_PATH entry, and left unchanged by
     * URLs that match none.
     */
    private var paymentPage = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inactivate_dmm_account)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            InactivateAccountObserver.notifyCancel(InactivateCancelReason.USER_OPERATION)
            finish()
        }

        getWebView().settings.javaScriptEnabled = true
        getWebView().setWebViewClient(object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // 退会ページのヘッダーとフッターを非表示にする
                getWebView().evaluateJavascript(hideHeaderScript, null)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showLoading(false)
            }

            override fun doUpdateVisitedHistory(
                view: WebView,
                url: String,
                isReload: Boolean
            ) {
                super.doUpdateVisitedHistory(view, url, isReload)
                when (url) {
                    COMPLETE_PAGE_URL -> {
                        // The listener hears of success before logout runs; the observer then
                        // clears it, so any later notice is dropped.
                        InactivateAccountObserver.notifySuccess()
                        authSdk.logout()
                        finish()
                    }

                    CANCEL_PAGE_URL -> {
                        InactivateAccountObserver.notifyCancel(InactivateCancelReason.USER_OPERATION)
                        finish()
                    }
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // This older String overload and the WebResourceRequest overload below both route
                // into one decision, with super's result as the fallback.
                return onShouldOverrideUrlLoading(url.orEmpty()) {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return onShouldOverrideUrlLoading(request?.url?.toString().orEmpty()) {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Only main-page failures are reported; the activity stays open,
                // and the observer drops its listener, so later outcomes reach no listener.
                if (!request.isForMainFrame) return
                InactivateAccountObserver.notifyFailure(InactivateError.WebViewError(error))
            }
        })

        webView.loadUrlWithSession(INACTIVATE_PAGE_URL,
            object : SessionEventListener {
                override fun onStartSession() {}
                override fun onCompleteSession(result: SessionID) {}
                // The session's cancel reason is converted by enum name, so each of its constants
                // needs a same-named InactivateCancelReason.
                override fun onCancelSessions(reason: SessionEventCancelReason) {
                    InactivateAccountObserver.notifyCancel(reason.toInactivateCancelReason())
                    finish()
                }

                override fun onFailedSession(error: HttpError) {
                    InactivateAccountObserver.notifyFailure(InactivateError.SessionError(error))
                    finish()
                }
            }
        )
    }

    /**
     * The progress bar and blockedClickView always toggle together.
     */
    fun showLoading(enabled: Boolean) {
        progressBar.visibility = if (enabled) View.VISIBLE else View.GONE
        blockedClickView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Returns true to stop the WebView from loading the URL, and false to let it load. The checks
     * run in order: an off-domain URL goes to another app, a payment-page URL loads, a URL
     * containing the checked domain is blocked when isGeneral is set, and anything else gets
     * fallback's answer. For example, after a URL containing inactivate/payment, an on-domain URL
     * that matches no INACTIVATE_PATH entry still loads, because paymentPage stays true.
     */
    private fun onShouldOverrideUrlLoading(
        url: String,
        fallback: () -> Boolean,
    ): Boolean {
        // 他ドメインの場合はブラウザかアプリを起動させて、WebViewは処理しない
        if (ALLOWED_URL_PATTERN.matches(url).not()) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this link; it is not loaded.
            }
            // True is returned whether or not an app was found, so the WebView never loads an
            // off-domain URL.
            return true
        }

        // 退会関連ページの場合は課金管理ページかどうかを記録する
        if (INACTIVATE_PATH.any { url.contains(it) }) {
            paymentPage = url.contains("inactivate/payment")
        }

        // 課金管理ページの場合はWebViewによる処理を行う
        if (paymentPage) {
            return false
        }

        if (isGeneral && url.contains("vendor-jp.example")) {
            return true
        }

        return fallback.invoke()
    }

    /**
     * Back first steps through the WebView history and shows the loader until onPageFinished hides
     * it; the default back handling runs only when no history is left.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                showLoading(true)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        InactivateAccountObserver.notifyCancel(InactivateCancelReason.USER_OPERATION)
        finish()
    }

    companion object {
        const val KEY_IS_GENERAL = "key_is_general"

        // language=javascript
        private const val hideHeaderScript = """(function() {
  var styleElement = document.createElement('style');
  styleElement.type = 'text/css';
  styleElement.appendChild(document.createTextNode('header, footer { display: none !important; }'));
  document.head.appendChild(styleElement);
})();"""
        private const val INACTIVATE_PAGE_URL = "https://accounts.vendor.example/settings/inactivate/"
        private const val CANCEL_PAGE_URL = "https://accounts.vendor.example/settings/inactivate/cancel"
        private const val COMPLETE_PAGE_URL = "https://accounts.vendor.example/settings/inactivate/complete"
        private val INACTIVATE_PATH = listOf(
            "settings/inactivate",
            "inactivate/payment",
            "inactivate/reason",
            "inactivate/r18com",
            "inactivate/complete",
            "mail-information",
            "settings/premium/cancel",
            "settings/premium"
        )
        /**
         * Accepts an optional http or https scheme, any number of subdomain labels, one of the
         * three domains and an optional path starting with a slash; other hosts fail the match and
         * are opened externally.
         */
        private val ALLOWED_URL_PATTERN = Regex("^((http|https):\\/\\/)?([a-zA-Z0-9-]+\\.)*(vendor\\.example|vendor-jp\\.example|vendor-corp\\.example)(\\/.*)?$")
    }
}
