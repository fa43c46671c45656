/*
 * Reports the result of the login or register screen. It gives an access token on success, an
 * HttpError on failure, or a cancel reason.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError

/** ログイン・登録画面の結果 */
interface AuthenticationListener {
    fun onSuccess(accessToken: String)

    fun onFailure(error: HttpError)

    fun onCancel(reason: TokenEventCancelReason)
}

