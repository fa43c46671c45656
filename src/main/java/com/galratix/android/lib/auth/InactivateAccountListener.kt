package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.model.InactivateError

/** 退会するコールバックのリスナー */
interface InactivateAccountListener {
    /** 退会成功時 */
    fun onSuccess()

    /**
     * エラーでの終了時
     *
     * @param inactivateError エラーの詳細
     */
    fun onFailure(inactivateError: InactivateError)

    /**
     * キャンセル時
     *
     * @param reason 終了理由
     */
    fun onCancel(reason: InactivateCancelReason)
}
