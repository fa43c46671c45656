/*
 * Puts the two failure sources of the authentication flow, an HttpError or a WebView resource
 * error, behind one serializable type. Each subclass copies only the code and the message out of
 * its constructor argument and keeps no reference to it.
 */
package com.galratix.android.lib.auth.model

import android.os.Build
import android.webkit.WebResourceError
import androidx.annotation.RequiresApi
import java.io.Serializable

/**
 * InactivateError
 * 認証プロセスで発生した失敗原因を格納する。
 */
sealed class InactivateError: Serializable {
    abstract val errorCode: Int

    abstract val logMessage: String

    /**
     * HttpErrorのエラーコードとログメッセージを格納する
     */
    class SessionError(
        httpError: HttpError
    ) : InactivateError() {
        override val errorCode = httpError.errorCode

        override val logMessage: String = httpError.logMessage
    }

    /**
     * WebResourceErrorのエラーコードと説明を格納する
     */
    @RequiresApi(Build.VERSION_CODES.M)
    class WebViewError(
        webResourceError: WebResourceError,
    ) : InactivateError() {
        /**
         * The code is one of the WebViewClient ERROR_ constants; these getters need API 23, hence
         * RequiresApi.
         */
        override val errorCode = webResourceError.errorCode

        /**
         * description is a CharSequence, so it is stored as a String to keep this object
         * serializable.
         */
        override val logMessage: String = webResourceError.description.toString()
    }
}
