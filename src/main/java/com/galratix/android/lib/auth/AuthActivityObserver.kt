/*
 * Holds one pending AuthenticationListener for the authentication screen and forwards its result.
 * observe keeps only the first listener until cancel or a notify call clears it. Each notify
 * method calls the listener and then clears it, so one registration gets at most one callback.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError

/**
 * [AuthActivity]の認証結果をリスナーへ通知する
 */
object AuthActivityObserver {

    private var listener: AuthenticationListener? = null

    fun observe(listener: AuthenticationListener) {
        if (this.listener == null) this.listener = listener
    }

    fun hasObserver(): Boolean {
        return listener != null
    }

    fun cancel() {
        listener = null
    }

    fun notifySuccess(accessToken: String) {
        listener?.onSuccess(accessToken)
        this.listener = null
    }

    fun notifyFailure(error: HttpError) {
        listener?.onFailure(error)
        this.listener = null
    }

    fun notifyCancel(reason: TokenEventCancelReason) {
        listener?.onCancel(reason)
        this.listener = null
    }
}
