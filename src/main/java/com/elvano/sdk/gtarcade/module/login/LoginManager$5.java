/*
 * Handles the response to the GTA username and password login request, whose retry behaviour comes
 * from RetryProgressRequestCallback. A successful session does not finish the login here: it
 * starts a game-services login on the context, and LoginManager$5$1 continues with the upgrade
 * request. A failure shows the server description and goes to the error listener when both the
 * listener and the response exist; otherwise it goes to loginFailed.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

class LoginManager$5 extends RetryProgressRequestCallback<SessionResponse> {
/**
 * Used as the Activity for the game-services login and as the context of every later step in the
 * chain.
 */
final Context context;
final String username;
/**
 * Kept for the later storage steps, where its MD5 updates a matching guest account.
 */
final String password;
final onLoginErrorListener listener;
final String captchaKey;
final LoginManager loginManager;

public LoginManager$5(LoginManager loginManager, Context progressContext, String message, HttpRequest.HttpMethod method, String url, RequestParams params, Context context, String username, String password, onLoginErrorListener listener, String captchaKey) {
    super(progressContext, message, method, url, params);
    this.loginManager = loginManager;
    this.context = context;
    this.username = username;
    this.password = password;
    this.listener = listener;
    this.captchaKey = captchaKey;
}

@Override
public void onSuccess(SessionResponse response) {
    super.onSuccess(response);
    if(response != null && response.isSuccess()) {
        Session session = response.getSession();
        // The context must be an Activity here, because the cast throws ClassCastException
        // otherwise.
        PGSManager.getInstance().login((Activity)this.context, new LoginManager$5$1(this, session));
    } else {
        if(response != null) {
            ToastUtils.show(this.context, response.getDesc());
        } else {
            GtaLog.e("gta login,response is null");
        }

        // A null response always ends in loginFailed even when a listener is set, because the
        // listener call needs the response status.
        if(this.listener != null && response != null) {
            this.listener.onError(response, response.getStatus(), this.captchaKey, this.username, this.password);
        } else {
            this.loginManager.loginFailed("listener is null or response is null");
        }
    }

}
}
