/*
 * Loads a page in a WebView only after a session ID has been issued, so the request can carry that
 * session. loadUrlWithSession asks the SDK for an ID and wraps the caller's listener. On
 * completion it stores the session, loads the URL with the session and app headers, and only then
 * tells the caller. Start, failure and cancellation are simply forwarded.
 */
package com.galratix.android.lib.auth.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.ServiceLocator
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID

class DMMWebView : WebView {

    /**
     * Each view builds its own SDK instance in whichever constructor runs.
     */
    private val sdk: DMMAuthSDK

    constructor(context: Context) : super(context) {
        settings.userAgentString = overrideUserAgent(context, settings.userAgentString, logTag)
        sdk = DMMAuthSDK(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.userAgentString = overrideUserAgent(context, settings.userAgentString, logTag)
        sdk = DMMAuthSDK(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        settings.userAgentString = overrideUserAgent(context, settings.userAgentString, logTag)
        sdk = DMMAuthSDK(context)
    }

    /**
     * JvmOverloads gives Java callers versions that leave out the listener and the headers.
     */
    @JvmOverloads
    fun loadUrlWithSession(
        url: String,
        sessionEventListener: SessionEventListener? = null,
        customHeaders: Map<String, String> = emptyMap()
    ) {
        sdk.issueSessionID(object : SessionEventListener {
            // A null listener turns each forwarded callback into a no-op that returns Unit.
            override fun onStartSession() = sessionEventListener?.onStartSession() ?: Unit

            override fun onCompleteSession(result: SessionID) {
                sdk.setDMMSession(result)
                val requestHeader = mutableMapOf(
                    "SMARTPHONE_REQ_INTS" to result.uniqueId,
                    "SMARTPHONE_APP" to "DMM-APP",
                    "SMARTPHONE-APP" to "DMM-APP"
                )
                // The caller's headers are applied after the defaults, so a caller header with the
                // same name replaces SMARTPHONE_APP or SMARTPHONE_REQ_INTS.
                requestHeader.putAll(customHeaders)
                val sessionUrl = url.makeSessionRestorableURL()
                loadUrl(sessionUrl, requestHeader)
                // The caller hears of completion only after the load has started.
                sessionEventListener?.onCompleteSession(result) ?: Unit
                ServiceLocator.provideCookieService(context).showLog()
            }

            override fun onFailedSession(error: HttpError) =
                sessionEventListener?.onFailedSession(error) ?: Unit

            override fun onCancelSessions(reason: SessionEventCancelReason) =
                sessionEventListener?.onCancelSessions(reason) ?: Unit
        })
    }

    companion object {
        private val logTag = DMMWebView::class.java.simpleName
    }
}
