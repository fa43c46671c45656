/*
 * Reports the steps of issuing or refreshing a token. It starts, then ends with an access token,
 * an HttpError, or a cancel reason.
 */
package com.galratix.android.lib.auth.listener;

import com.galratix.android.lib.auth.model.HttpError;

/** トークン発行・更新のイベント */
public interface TokenEventListener {
    void onStartPublishToken();

    void onCompleteLogin(String accessToken);

    void onFailedLogin(HttpError error);

    void onCancelLogin(TokenEventCancelReason cause);
}
