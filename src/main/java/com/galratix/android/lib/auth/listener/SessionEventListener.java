/*
 * Reports the steps of issuing a session id. It starts, then ends with the SessionID, an
 * HttpError, or a cancel reason.
 */
package com.galratix.android.lib.auth.listener;

import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.model.SessionID;

/** セッション発行のイベント */
public interface SessionEventListener {
    void onStartSession();

    void onCompleteSession(SessionID result);

    void onFailedSession(HttpError error);

    void onCancelSessions(SessionEventCancelReason reason);
}
