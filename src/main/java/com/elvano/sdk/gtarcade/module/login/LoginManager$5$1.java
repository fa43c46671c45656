/*
 * Receives the result of the game-services login started by LoginManager$5. On success it posts an
 * account upgrade request that links the returned third-party identity to the uuid of the GTA
 * session. Failure is reported only through the LoginManager callback. LoginManager$5$1$1 handles
 * the reply and is given this object, the user and the sequence number.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.Session;

class LoginManager$5$1 implements LoginThirdCallback {
final LoginManager$5 outer;
final Session session;

public LoginManager$5$1(LoginManager$5 outer, Session session) {
    this.outer = outer;
    this.session = session;
}

@Override
public void onFilure(String error) {
    GtaLog.e("requestToken failed");
    LoginManager.getCallback(this.outer.loginManager).onFailed(-1, "requestToken failed");
}

@Override
public void onSuccess(OAuthUser user) {
    // The sequence number is the stored "sequence" value plus one: a stored value of 4 sends 5.
    // The new value is not written back here.
    int seq = PreferenceTools.getInt(this.outer.context, "sequence") + 1;
    RequestParams params = new RequestParams();
    params.addBodyParameter("uuid", this.session.getUuid());
    params.addBodyParameter("open_id", user.getUserId());
    params.addBodyParameter("open_name", user.getOAuthTypeName());
    params.addBodyParameter("type", "4");
    params.addBodyParameter("other_ext", user.getToken());
    params.addBodyParameter("sessionId", this.session.getSessionId());
    params.addBodyParameter("sequence", String.valueOf(seq));
    // Runs after every body field is added and receives the session key of the GTA session.
    Tools.completeRequest(params, this.session.getSessionKey());
    // The HTTP client is created on first use and stored on the LoginManager, so later requests
    // reuse the same instance.
    if(LoginManager.getHttpUtils(this.outer.loginManager) == null) {
        LoginManager.setHttpUtils(this.outer.loginManager, new GtarcadeHttp());
    }

    LoginManager.getHttpUtils(this.outer.loginManager).sendRequest(HttpRequest.HttpMethod.POST, "https://api.login-service.example/sdk/v4/otherAccountUpgrade", params, new LoginManager$5$1$1(this, this.outer.context, Tools.getString(this.outer.context, "gta_linking"), user, seq));
}
}
