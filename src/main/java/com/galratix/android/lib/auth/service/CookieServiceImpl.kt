/*
 * Manages WebView cookies for four fixed hosts, in two domain families, through the shared
 * CookieManager. One method writes the secure session ID as a secure secid cookie for every host.
 * renewalCookie snapshots each host's cookies, wipes the whole store, then restores the snapshot
 * without the session-related cookies. showLog prints each host's cookie string.
 */
package com.galratix.android.lib.auth.service

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import com.galratix.android.lib.auth.model.SessionID

/**
 * CookieServiceImpl.
 *
 * @property context Application Context
 */
class CookieServiceImpl(private val context: Context) : CookieService {

    /**
     * 保持しているCookie情報をクリアし、セッション関連以外のクッキーを再設定します
     */
    override fun renewalCookie() {
        // Snapshots must be taken before removeAllCookies below. A null value means the host had
        // no cookies, and that host is then skipped.
        val cookieWwwCom = CookieManager.getInstance().getCookie("https://www.portal.example")
        val cookieAccountsCom = CookieManager.getInstance().getCookie("https://accounts.portal.example")
        val cookieWwwJp = CookieManager.getInstance().getCookie("https://www.portal-jp.example")
        val cookieAccountsJp = CookieManager.getInstance().getCookie("https://accounts.portal-jp.example")

        // 全てのクッキーをクリア
        CookieManager.getInstance().apply {
            // Removes cookies for every site, not only the four hosts, yet only the four snapshots
            // are restored afterwards.
            removeAllCookies(null)
            flush()
        }

        // 保持しておいたクッキーをセット
        cookieWwwCom?.apply { applyCookies(this, "https://www.portal.example") }
        cookieAccountsCom?.apply { applyCookies(this, "https://accounts.portal.example") }
        cookieWwwJp?.apply { applyCookies(this, "https://www.portal-jp.example") }
        cookieAccountsJp?.apply { applyCookies(this, "https://accounts.portal-jp.example") }
    }

    /**
     * Cookie情報を設定します
     */
    override fun setDMMSession(sessionID: SessionID) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        val secureId = sessionID.secureId
        // The domain attribute covers every subdomain, so the www and accounts writes in each pair
        // set the same cookie. The secure flag limits sending to HTTPS.
        cookieManager.setCookie("https://www.portal.example", String.format("secid=%s; domain=.portal.example; secure", secureId))
        cookieManager.setCookie("https://accounts.portal.example", String.format("secid=%s; domain=.portal.example; secure", secureId))
        cookieManager.setCookie("https://www.portal-jp.example", String.format("secid=%s; domain=.portal-jp.example; secure", secureId))
        cookieManager.setCookie("https://accounts.portal-jp.example", String.format("secid=%s; domain=.portal-jp.example; secure", secureId))
        cookieManager.flush()
    }

    /**
     * Cookieをログに出力します
     */
    override fun showLog() {
        val cookieWwwCom = CookieManager.getInstance().getCookie("https://www.portal.example")
        val cookieAccountsCom = CookieManager.getInstance().getCookie("https://accounts.portal.example")
        val cookieWwwJp = CookieManager.getInstance().getCookie("https://www.portal-jp.example")
        val cookieAccountsJp = CookieManager.getInstance().getCookie("https://accounts.portal-jp.example")
        Log.d(tag, "www.portal.example Cookie:$cookieWwwCom")
        Log.d(tag, "accounts.portal.example Cookie:$cookieAccountsCom")
        Log.d(tag, "www.portal-jp.example Cookie:$cookieWwwJp")
        Log.d(tag, "accounts.portal-jp.example Cookie:$cookieAccountsJp")
    }

    companion object {
        private fun applyCookies(cookies: String, domain: String) {
            // getCookie joins cookies with "; ", so a string holding a single cookie has no ';'
            // and is restored as one piece.
            if (cookies.isNotEmpty()) {
                val cookieManager = CookieManager.getInstance()
                // Example: "a=1; secid=X; b=2" splits into "a=1", " secid=X" and " b=2". The
                // middle piece is dropped and the other two are set. Matching is by substring, so
                // a piece like "xsecid=1", or a value containing one of these names, is dropped
                // too.
                cookies.split(";".toRegex()).filterNot {
                    it.contains("secid=") ||
                        it.contains("althash=") ||
                        it.contains("has_althash=") ||
                        it.contains("INT_SESID=") ||
                        it.contains("INT_SESID_SECURE=") ||
                        it.contains("login_session_id=") ||
                        it.contains("login_secure_id=")
                }.onEach {
                    // Each piece holds only name=value, so it comes back as a host cookie for that
                    // URL, without its original domain, path or expiry.
                    cookieManager.setCookie(domain, it)
                }
                cookieManager.flush()
            }
        }

        private val tag = CookieServiceImpl::class.java.simpleName
    }
}
