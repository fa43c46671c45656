/*
 * Issues session IDs, each made of a secureId and a uniqueId, and reads them back from
 * SessionIdPreferences. issueSessionID hands the request to IssueSessionAPIClient with a callback
 * that passes start, success, server failure, thrown error and cancellation on to the optional
 * SessionEventListener. On success, save runs before the listener is called.
 */
package com.galratix.android.lib.auth.service

import android.util.Log
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.SessionIDResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.api.openapi.IssueSessionAPIClient
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.pref.SessionIdPreferences

/**
 * Session ID管理
 */
internal class SessionServiceImpl(
    private val preferences: SessionIdPreferences,
    private val issueSessionIdApi: IssueSessionAPIClient,
) : SessionService {

    /**
     * Built fresh from preferences on each read; returns null when either stored part is missing.
     */
    override val sessionID: SessionID?
        get() {
            return SessionID(
                secureId = preferences.secureId ?: return null,
                uniqueId = preferences.uniqueId ?: return null,
            )
        }

    /**
     * セッションIDを発行
     * @param userId ユーザーID
     * @param accessToken アクセストークン
     * @param sessionListener セッションイベントリスナー
     */
    override fun issueSessionID(
        userId: String,
        accessToken: String,
        sessionListener: SessionEventListener?
    ) {
        // Results reach the caller only through this callback; a successful response is still
        // saved when the listener is null.
        issueSessionIdApi.issueSessionId(
            userId,
            accessToken,
            object : DMMOpenAPICallback<SessionIDResponse>() {
                // The listener gets a SessionID built from the response itself, not one read back
                // from preferences.
                override fun onSuccess(model: SessionIDResponse) {
                    Log.d(logTag, "セッション発行成功")
                    save(model)
                    sessionListener?.onCompleteSession(
                        SessionID(
                            secureId = model.body.secureId,
                            uniqueId = model.body.uniqueId
                        )
                    )
                }

                override fun onFailure(error: DMMOpenAPIError) {
                    Log.d(logTag, "セッション発行失敗")
                    // The local shadows the parameter; API error responses become
                    // HttpError.ServerError, which listeners can tell apart from InternalError.
                    val error = HttpError.ServerError(error.convertToApiError())
                    Log.e(logTag, error.logMessage)
                    sessionListener?.onFailedSession(error)
                }

                // Covers thrown exceptions rather than error responses, and keeps the Throwable
                // inside HttpError.InternalError.
                override fun onError(e: Throwable) {
                    Log.d(logTag, "セッション発行失敗")
                    val error = HttpError.InternalError(e)
                    Log.e(logTag, error.logMessage)
                    sessionListener?.onFailedSession(error)
                }

                override fun onStart(request: HttpRequest) {
                    Log.d(logTag, "セッション発行処理開始")
                    sessionListener?.onStartSession()
                }

                // Every cancellation is reported as NETWORK_INTERRUPT.
                override fun onCancel() {
                    Log.d(logTag, "セッション発行キャンセル")
                    sessionListener?.onCancelSessions(
                        SessionEventCancelReason.NETWORK_INTERRUPT,
                    )
                }
            },
        )
    }

    /**
     * Writes both parts of the body, and sessionID reports a value only when both are present.
     */
    private fun save(response: SessionIDResponse) {
        val body = response.body
        preferences.putSecureId(body.secureId)
        preferences.putUniqueId(body.uniqueId)
    }

    private companion object {

        private val logTag = SessionServiceImpl::class.java.simpleName
    }
}
