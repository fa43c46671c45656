/*
 * Relays the activation-check result for a restored third-party login back to the caller, using
 * the same rules as LoginManager$9$1. The manager, context, authType and isSelfSingleLogin flag
 * are reached through two parent links, first LoginManager$9$2 and then LoginManager$9. Code 0
 * delivers the prepared AuthInfo, any other code starts activation entry, and a failure is
 * forwarded and reported.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.huawei.hms.activity.a_2;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class LoginManager$9$2$1 extends OnCommonListener {
    public LoginManager$9$2$1(LoginManager$9$2 this$2, AuthInfo authInfo) {
        this.parent=this$2;
        this.authInfo=authInfo;

    }
    @Override
    public void onFailed(int resultCode, String description) {
        // The superclass handling runs first. The failure then goes to the caller callback, if one
        // is set, and to the monitor report under the outer authType.
        super.onFailed(resultCode, description);
        if (LoginManager.getCallback(this.parent.parent.this$0) != null) {
            LoginManager.getCallback(this.parent.parent.this$0).onFailed(
                    resultCode, description);
        }
        LoginManager.reportMonitorError2(
                parent.parent.this$0,
                parent.parent.authType, 1, resultCode,
                a_2.g("请求判断是否激活接口失败:", description));
    }

    @Override
    public void onSuccess(int resultCode, String description) {

        // Result code 0 means activated. Every other value starts activation entry instead of
        // finishing the login.
        if (resultCode==0){
            GtaLog.d(new StringBuilder().append("请求判断是否激活接口成功,已激活:").append(resultCode).append("|").append(description).toString());

            if(LoginManager.getCallback(this.parent.parent.this$0) != null) {
                // The isSelfSingleLogin flag on the outermost object decides whether the caller
                // sees a switch or a normal login success.
                if(this.parent.parent.isSelfSingleLogin){
                    LoginManager.getCallback(this.parent.parent.this$0).onSwitchSuccess(authInfo);
                }else{
                    LoginManager.getCallback(this.parent.parent.this$0).onSuccess(authInfo);
                }
            }
        }else{
            // No caller callback fires on this path. The AuthInfo built by LoginManager$9$2 is
            // handed to activationCode with the outer context.
            this.parent.parent.this$0.activationCode(this.parent.parent.context,authInfo);
            GtaLog.d(new StringBuilder().append("请求判断是否激活接口成功,未激活:").append(resultCode).append("|").append(description).toString());
        }

    }
    /**
     * The two-level parent chain is the only way this listener reaches LoginManager state.
     */
    final  LoginManager$9$2 parent;
        final AuthInfo authInfo;
    }
