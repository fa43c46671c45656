/*
 * Holds one listener for an inactivation flow at a time. observe ignores a new listener while one
 * is set, and each notify call reports to the current listener, then clears it, so only the first
 * outcome is delivered.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.model.InactivateError

/** 退会することを呼び出し元にコールバックで知らせるクラス */
internal object InactivateAccountObserver {

    private var listener: InactivateAccountListener? = null

    fun observe(listener: InactivateAccountListener) {
        if (hasObserver.not()) {
            this.listener = listener
        }
    }

    val hasObserver: Boolean
        get() = listener != null

    fun notifySuccess() {
        listener?.onSuccess()
        listener = null
    }

    fun notifyFailure(inactivateError: InactivateError) {
        listener?.onFailure(inactivateError)
        listener = null
    }

    fun notifyCancel(reason: InactivateCancelReason) {
        listener?.onCancel(reason)
        listener = null
    }
}
