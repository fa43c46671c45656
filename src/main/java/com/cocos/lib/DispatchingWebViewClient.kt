package com.cocos.lib

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.consent2.ConsentError
import app.consent2.ConsentFormListener
import consent.ConsentWallView
import debug.DebugLog
import app.dispatch.Logger
import app.dispatch2.TaskRunnable
import scheduling.ScheduledRunnable
import com.galratix.games.android.webview.DmmGamesWebViewActivity
import com.facebook.b0_2
import com.facebook.s_2
import com.facebook.w_2
import com.facebook.internal.k0_2
import com.facebook.internal.r0_2
import com.google.android.gms.internal.ads.ps0
import com.google.android.gms.internal.ads.rs0
import com.google.android.gms.internal.ads.zs0
import java.net.URI
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern

// Shared WebViewClient for several hosts; `kind` selects how each callback is handled
// and `host` is the object the callbacks act on.
class DispatchingWebViewClient(
    @JvmField val host: Any,
    @JvmField val kind: Int,
) : WebViewClient() {

    /**
     * Kind 0 posts the finished URL to the game thread in a TaskRunnable built with this client
     * and the code 21. Kinds 1 and 4 undo what their onPageStarted branches set. Kind 3 skips
     * super entirely.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            0 -> {
                super.onPageFinished(view, url)
                CocosHelper.runOnGameThreadAtForeground(TaskRunnable(this, false, url, 21))
            }
            1 -> {
                val h = host as r0_2
                super.onPageFinished(view, url)
                // Uses the same guard as the show() call in onPageStarted, so g is dismissed under
                // the condition that let it be shown.
                if (!h.l && h.g != null) {
                    h.g!!.dismiss()
                }
                if (h.i != null) {
                    h.i!!.setBackgroundColor(Color.TRANSPARENT)
                }
                if (h.f != null) {
                    h.f!!.visibility = View.VISIBLE
                }
                if (h.h != null) {
                    h.h!!.visibility = View.VISIBLE
                }
                // m is set after every finished page, whether or not any of the views above were
                // non-null.
                h.m = true
            }
            3 -> {
                val h = host as ConsentWallView
                // The flag only ever goes from false to true here, so the log line appears at most
                // once per ConsentWallView even if several pages finish.
                if (!h.wallLoaded) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.")
                    h.wallLoaded = true
                }
            }
            4 -> {
                super.onPageFinished(view, url)
                (DebugLog.shared.logger as Logger).println("DmmWebViewClient#WebView Finish")
                val h = host as DmmGamesWebViewActivity
                h.loadingView.visibility = View.GONE
                h.isLoading = false
            }
            else -> super.onPageFinished(view, url)
        }
    }

    /**
     * Kinds 0, 2 and 3 keep the default behaviour when a page starts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (kind) {
            1 -> {
                val h = host as r0_2
                super.onPageStarted(view, url, favicon)
                if (!h.l && h.g != null) {
                    h.g!!.show()
                }
            }
            4 -> {
                val h = host as DmmGamesWebViewActivity
                super.onPageStarted(view, url, favicon)
                h.loadingView.visibility = View.VISIBLE
                h.isLoading = true
                // A loadTimeout of 0 or less means no watchdog is posted. Otherwise
                // removeCallbacksAndMessages(null) first drops everything pending on the handler,
                // so only the newest page's ScheduledRunnable (code 25, holding this view) fires.
                // For example, a loadTimeout of 10000 fires it ten seconds after the latest start.
                if (h.loadTimeout > 0L) {
                    h.handler.removeCallbacksAndMessages(null)
                    h.handler.postDelayed(ScheduledRunnable(this, 25, view), h.loadTimeout)
                }
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * This is the four-argument overload. Kind 0 sends the failing URL to the game thread with
     * code 1, while URLs matching the JS scheme use code 0 in shouldOverrideUrlLoading.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        when (kind) {
            0 -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                CocosHelper.runOnGameThreadAtForeground(WebViewCallbackRunnable(this, failingUrl, 1))
            }
            1 -> {
                val h = host as r0_2
                super.onReceivedError(view, errorCode, description, failingUrl)
                h.e(s_2(description, errorCode, failingUrl))
            }
            3 -> {
                val h = host as ConsentWallView
                val controller = h.controller
                // For errorCode -6 and description "timeout", the message reads
                // "WebResourceError(-6, <failingUrl>): timeout", and it is wrapped in a
                // ConsentError with code 2.
                val msg = "WebResourceError(" + errorCode + ", " + failingUrl + "): " + description
                val error = ConsentError(2, msg)
                // getAndSet(null) takes the stored listener and leaves null behind. Only the first
                // error after a listener is stored reaches onConsentFormLoadFailure; later errors
                // find null and report nothing.
                val listener = controller.loader.failureListener.getAndSet(null) as ConsentFormListener?
                if (listener != null) {
                    listener.onConsentFormLoadFailure(error.toFormError())
                }
            }
            4 -> {
                val h = host as DmmGamesWebViewActivity
                super.onReceivedError(view, errorCode, description, failingUrl)
                h.loadingView.visibility = View.GONE
                (DebugLog.shared.logger as Logger).println("WebView ERROR:" + errorCode + " " + description)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * For kind 1 the request is cancelled, so the page does not load. e then receives an s_2 with
     * code -11 and null in the other two arguments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        when (kind) {
            1 -> {
                val h = host as r0_2
                super.onReceivedSslError(view, handler, error)
                handler.cancel()
                h.e(s_2(null, -11, null))
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Kind 2 destroys the view and returns true, which tells Android the app has handled the
     * renderer loss so its process is not terminated. The destroyed view must not be used
     * afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean = when (kind) {
        2 -> {
            Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view)
            val h: ps0 = host as rs0
            // The check is an identity comparison, so b is replaced with zs0(null) only when the
            // lost view is the exact instance h.a() returns. Any other view is still destroyed.
            if (h.a() === view) {
                Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.")
                h.b = zs0(null)
            }
            view.destroy()
            true
        }
        else -> super.onRenderProcessGone(view, detail)
    }

    /**
     * In this overload only kind 3 is handled; the request's URL goes through the same consent
     * check as the String overload.
     */
    @Suppress("UNCHECKED_CAST")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = when (kind) {
        3 -> {
            val h = host as ConsentWallView
            handleConsentResult(h, request.getUrl().toString())
        }
        else -> super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Returning true keeps the WebView from loading the URL itself; returning false lets it
     * proceed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (kind) {
            0 -> {
                val h = host as CocosWebView
                try {
                    val uri: URI = URI.create(url)
                    // URI.create throws on malformed text. The exception is logged and the URL
                    // falls through to the UI-thread check instead of aborting the callback.
                    if (uri != null && uri.getScheme().equals(h.mJSScheme)) {
                        CocosHelper.runOnGameThreadAtForeground(WebViewCallbackRunnable(this, url, 0))
                        return true
                    }
                } catch (e: Exception) {
                    Log.d(CocosWebView.TAG, "Failed to create URI from url")
                }
                // Ask the UI thread and wait for its decision.
                val ret = booleanArrayOf(true)
                // sem and ret are handed to ShouldOverrideUrlTask. After await() returns, ret[0]
                // holds whatever that task stored, or still true if nothing was stored or the wait
                // was interrupted, which treats the URL as handled.
                val sem = CountDownLatch(1)
                val task = ShouldOverrideUrlTask(sem, ret, h.mViewTag, url)
                GlobalObject.runOnUiThread(task)
                try {
                    sem.await()
                } catch (ie: InterruptedException) {
                    Log.d(CocosWebView.TAG, "'shouldOverrideUrlLoading' failed")
                }
                ret[0]
            }
            1 -> {
                val h = host as r0_2
                val uri = Uri.parse(url)
                // Examples: "/dialog/share" and "/v2.3/dialog/oauth" match, while "/dialogs/x" and
                // "/v2/dialog/x" do not, because the version needs a dotted number.
                val isDialogPath = uri.path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.path)
                // URLs that begin with the string h.c are turned into a Bundle by h.c(url) and
                // then classified by their error fields.
                if (url.startsWith(h.c, false)) {
                    val values: Bundle = h.c(url)
                    var error: String? = values.getString("error")
                    if (error == null) {
                        error = values.getString("error_type")
                    }
                    var errorMessage: String? = values.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_description")
                    }
                    val errorCodeString: String? = values.getString("error_code")
                    // Examples: "190" becomes 190, while a missing value, one rejected by k0_2.z
                    // or a non-numeric one such as "abc" leaves -1.
                    var errorCode: Int = -1
                    if (errorCodeString != null && !k0_2.z(errorCodeString)) {
                        try {
                            errorCode = errorCodeString.toInt()
                        } catch (ne: NumberFormatException) {
                            errorCode = -1
                        }
                    } else {
                        errorCode = -1
                    }
                    // With no error, message or code the result counts as success. k is set before
                    // g is called, so a second matching URL cannot deliver again. If d is null or
                    // k is already true, nothing happens, but the URL is still consumed.
                    if (k0_2.z(error) && k0_2.z(errorMessage) && errorCode == -1) {
                        val listener = h.d
                        if (listener != null && !h.k) {
                            h.k = true
                            listener.g(values, null)
                            h.dismiss()
                        }
                    } else if (error != null && (error == "access_denied" ||
                          error == "OAuthAccessDeniedException")) {
                        h.cancel()
                    } else if (errorCode == 4201) {
                        h.cancel()
                    } else {
                        // Every other failure wraps the code, error and message in w_2, and e
                        // receives that inside a b0_2 along with the message.
                        val e = w_2(errorCode, error, errorMessage)
                        h.e(b0_2(e, errorMessage))
                    }
                } else if (url.startsWith("fbconnect://cancel", false)) {
                    h.cancel()
                } else {
                    // Dialog paths and any URL containing "touch" load inside the WebView.
                    // Everything else opens through an ACTION_VIEW activity, and if no activity
                    // can handle it, false lets the WebView load it instead.
                    if (isDialogPath || url.contains("touch")) {
                        return false
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        h.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }
                }
                // Every remaining kind 1 path reports the URL as handled.
                true
            }
            3 -> {
                handleConsentResult(host as ConsentWallView, url)
            }
            // Returning true cancels the original navigation, and the same URL is reloaded with
            // two extra HTTP headers. For example, NATIVE_APP_TYPE gets the fixed prefix followed
            // by "<sdkVersion> Android 13 en_US".
            4 -> {
                val h = host as DmmGamesWebViewActivity
                val release = Build.VERSION.RELEASE
                val locale = Locale.getDefault().toString()
                val builder = StringBuilder("DMMSDK DMM GAMES Android SDK ")
                builder.append(h.sdkVersion).append(" Android ").append(release).append(" ")
                val useragent = builder.append(locale)
                val loadURLOruserAgent = HashMap<String, String>()
                loadURLOruserAgent["NATIVE_APP_TYPE"] = useragent.toString()
                loadURLOruserAgent["SMARTPHONE_APP"] = "DMM-APP"
                view.loadUrl(url, loadURLOruserAgent)
                true
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    // Hands "consent://" URLs to the consent controller.
    private fun handleConsentResult(h : ConsentWallView, url: String?): Boolean {
        // Null or non-consent URLs return false, so shouldOverrideUrlLoading lets the WebView load
        // them normally.
        if (url != null && url.startsWith("consent://")) {
            h.controller.handleUrl(url)
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLoadResource(view: WebView, url: String?) {
        when (kind) {
            3 -> {
                val h = host as ConsentWallView
                handleConsentResult(h, url)
            }
            else -> super.onLoadResource(view, url)
        }
    }

}
