/*
 * Does the same work as LoginManager$6$1, but it is created by LoginManager$6$2 after an account
 * restore and reached through this$2.this$1. Its monitor reports pass 1 and 1 as the first two
 * arguments. On reason 0 it reports login or switch success to the callback; any other reason
 * hands the context and AuthInfo to activationCode.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class LoginManager$6$2$1 extends OnCommonListener {
final AuthInfo val$authInfo;
final LoginManager$6$2 this$2;

public LoginManager$6$2$1(LoginManager$6$2 outer, AuthInfo authInfo) {
    this.this$2 = outer;
    this.val$authInfo = authInfo;
}

@Override
public void onFailed(int code, String message) {
    super.onFailed(code, message);
    if(LoginManager.getCallback(this.this$2.this$1.this$0) != null) {
        LoginManager.getCallback(this.this$2.this$1.this$0).onFailed(code, message);
    }
    // The second monitor argument is 1 here, while LoginManager$6$1 passes 0.
    LoginManager.reportMonitorError2(this.this$2.this$1.this$0, 1, 1, code, message);
}

@Override
public void onSuccess(int reason, String message) {
    if(reason == 0) {
        GtaLog.d("请求判断是否激活接口成功,已激活:" + reason + "|" + message);
        if(LoginManager.getCallback(this.this$2.this$1.this$0) != null) {
            if(this.this$2.this$1.val$isSelfSingleLogin) {
                LoginManager.getCallback(this.this$2.this$1.this$0).onSwitchSuccess(this.val$authInfo);
            } else {
                LoginManager.getCallback(this.this$2.this$1.this$0).onSuccess(this.val$authInfo);
            }
        }
    } else {
        // The non-zero branch makes no callback; the activationCode path must finish the login.
        this.this$2.this$1.this$0.activationCode(this.this$2.this$1.val$context, this.val$authInfo);
        GtaLog.d("请求判断是否激活接口成功,未激活:" + reason + "|" + message);
    }

}
}
