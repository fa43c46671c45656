/*
 * Closed set of network failures, each pairing a fixed three-digit code with a fixed Japanese
 * message and an optional cause. Callers can match on the subclass or read code.
 */
package com.galratix.android.lib.auth.api

sealed class NetworkException(
    val code: String,
    message: String?,
    cause: Throwable?
) : Exception(message, cause) {
    /**
     * Renders the code, the message and, when present, the cause in parentheses; a missing cause
     * still leaves a trailing space.
     */
    override fun toString(): String {
        return "$code: $message ${if (cause == null) "" else "($cause)"}"
    }

    /**
     * Also keeps the offending key and value for inspection.
     */
    class IllegalParameterException(val key: String, val value: Any, cause: Throwable? = null) :
        NetworkException("001", "パラメータが不正です", cause)

    class NotConnectNetworkException(cause: Throwable? = null) :
        NetworkException("002", "オフラインです", cause)

    class ConnectionTimeoutException(cause: Throwable? = null) :
        NetworkException("003", "タイムアウトしました", cause)

    class ReadTimeoutException(cause: Throwable? = null) :
        NetworkException("004", "読み込みタイムアウトしました", cause)

    class FailedConnectException(cause: Throwable? = null) :
        NetworkException("005", "接続が失敗しました", cause)

    class FailedSendException(cause: Throwable? = null) :
        NetworkException("006", "送信に失敗しました", cause)

    class NotFoundResponse(cause: Throwable? = null) :
        NetworkException("007", "レスポンスが取得できませんでした", cause)

    class UnknownException(cause: Throwable? = null) : NetworkException("999", "エラーが発生しました", cause)
}
