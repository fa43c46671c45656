/*
 * Receives the activation-check result for a login started by LoginManager$9 and relays it to the
 * caller. Result code 0 means the account is activated, so success goes to onSwitchSuccess or
 * onSuccess depending on the parent's isSelfSingleLogin flag. Any other code starts activation
 * entry through activationCode. A failed request is forwarded to the callback and reported under
 * the parent's authType.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.huawei.hms.activity.a_2;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class LoginManager$9$1 extends OnCommonListener {
    public LoginManager$9$1(LoginManager$9 this$1,AuthInfo authInfo){
        this.parent=this$1;
        this.authInfo=authInfo;

    }
    @Override
    public void onFailed(int resultCode, String description) {
        // The superclass handling runs before the failure is forwarded and reported.
        super.onFailed(resultCode, description);
        if (LoginManager.getCallback(parent.this$0) != null) {
            LoginManager.getCallback(parent.this$0).onFailed(
                    resultCode, description);
        }
        LoginManager.reportMonitorError2(
                parent.this$0,
                parent.authType, 1, resultCode,
                a_2.g("请求判断是否激活接口失败:", description));
    }

    @Override
    public void onSuccess(int resultCode, String description) {
        // Only result code 0 counts as activated. Any other code, including negative ones, goes to
        // activation entry.
        if (resultCode==0){
            GtaLog.d(new StringBuilder().append("请求判断是否激活接口成功,已激活:").append(resultCode).append("|").append(description).toString());
            if (LoginManager.getCallback(parent.this$0) != null) {
                // The same AuthInfo is delivered either as a switch or as a normal login,
                // depending on the parent's flag.
                if(this.parent.isSelfSingleLogin){
                    LoginManager.getCallback(parent.this$0).onSwitchSuccess(authInfo);
                }else{
                    LoginManager.getCallback(parent.this$0).onSuccess(authInfo);
                }

            }
        }else{
            // When the account is not activated, the caller callback is not notified here.
            // Activation entry is started with the parent's context and the pending AuthInfo.
            this.parent.this$0.activationCode(this.parent.context,authInfo);
            GtaLog.d(new StringBuilder().append("请求判断是否激活接口成功,未激活:").append(resultCode).append("|").append(description).toString());
        }
    }
    /**
     * The parent supplies the manager, the context, the authType used for monitoring and the
     * isSelfSingleLogin flag.
     */
    final  LoginManager$9 parent;
    final AuthInfo authInfo;
}
