/*
 * Hosts the login and registration pages of the auth flow in a WebView. Every constructor appends
 * an SDK and app identity to the user agent and starts with isGeneral true. loadLogin and
 * loadRegister record which page is shown and load the URL from generateUrl with app-marker
 * headers and the current night mode. AuthWebViewClient reads viewType and isGeneral to decide
 * whether a link should reload the other page instead.
 */
package com.galratix.android.lib.auth.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView
import com.galratix.android.lib.auth.AuthenticationType
import com.galratix.android.lib.auth.generateUrl
import com.galratix.android.lib.auth.isNightMode

class AuthWebView : WebView {

    /**
     * Null until loadLogin or loadRegister runs; AuthWebViewClient.switchView compares it with the
     * requested type so it can skip reloading the page already shown.
     */
    var viewType: AuthenticationType? = null
        private set
    var isGeneral: Boolean = false
        private set

    constructor(context: Context) : super(context) {
        settings.userAgentString =
            overrideUserAgent(context, settings.userAgentString, logTag)
        isGeneral = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.userAgentString =
            overrideUserAgent(context, settings.userAgentString, logTag)
        isGeneral = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        settings.userAgentString =
            overrideUserAgent(context, settings.userAgentString, logTag)
        isGeneral = true
    }

    /**
     * These headers are passed only to the loadUrl calls in loadLogin and loadRegister.
     */
    private fun getExtraHeaders(): Map<String, String> {
        return mapOf(
            "SMARTPHONE_APP" to "DMM-APP",
            "SMARTPHONE-APP" to "DMM-APP"
        )
    }

    /**
     * The flag is stored before loading so that a later switchView can reuse it when it swaps
     * pages.
     */
    fun loadLogin(isGeneral: Boolean) {
        this.isGeneral = isGeneral
        this.viewType = AuthenticationType.LOGIN
        this.loadUrl(generateUrl(AuthenticationType.LOGIN, isGeneral, context.isNightMode()), getExtraHeaders())
    }

    fun loadRegister(isGeneral: Boolean) {
        this.isGeneral = isGeneral
        this.viewType = AuthenticationType.REGISTER
        this.loadUrl(generateUrl(AuthenticationType.REGISTER, isGeneral, context.isNightMode()), getExtraHeaders())
    }

    /**
     * Back finishes the hosting activity, and the key is still passed on to the WebView.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && context is Activity) {
            (context as Activity).finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private val logTag = AuthWebView::class.java.simpleName
    }
}
