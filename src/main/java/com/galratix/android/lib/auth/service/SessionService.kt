package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.SessionID

/**
 * Session ID関連機能をまとめたインターフェース
 */
interface SessionService {

    /**
     * セッションIDを発行
     * @param userId ユーザーID
     * @param accessToken アクセストークン
     * @param listener イベントリスナー
     */
    fun issueSessionID(userId: String, accessToken: String, listener: SessionEventListener?)

    /**
     * 保持しているセッションIDを取得
     * @return セッションID
     */
    val sessionID: SessionID?
}
