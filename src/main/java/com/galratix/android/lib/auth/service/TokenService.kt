package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken

/**
 * トークン関連機能をまとめたインターフェース
 */
interface TokenService {

    /**
     * アクセストークンを取得
     * @param authCode 認可コード
     * @param listener トークンイベントリスナー
     */
    fun issueAccessToken(
        authCode: String,
        listener: TokenEventListener?,
    )

    /**
     * アクセストークンの更新を実行
     * @param listener トークンイベントリスナー
     */
    fun refreshAccessToken(
        listener: TokenEventListener?,
    )

    /**
     * アクセストークンを破棄
     */
    fun revokeAccessToken()

    /**
     * 保持しているアクセストークンを取得
     * @return アクセストークン
     */
    fun load(): AccessToken?
}
