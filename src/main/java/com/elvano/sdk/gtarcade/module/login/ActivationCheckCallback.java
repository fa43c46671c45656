/*
 * Handles the result of an activation check made during auto login. A status of zero passes the
 * stored AuthInfo to the login manager's callback. Any other status hands the same AuthInfo to the
 * activation-code step. A failed request forwards its code and message and reports a monitor
 * error.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.huawei.hms.activity.a_2;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class ActivationCheckCallback extends OnCommonListener {
    private final AuthInfo authInfo;
    final AutoLoginRequestCallback parent;
    public ActivationCheckCallback(AutoLoginRequestCallback parent, AuthInfo authInfo) {
        this.parent = parent;
        this.authInfo = authInfo;
    }

    @Override
    public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        // The login manager's callback may be absent, so it is checked before each use, and the
        // monitor report below runs either way.
        if (LoginManager.getCallback(parent.loginManager) != null) {
            LoginManager.getCallback(parent.loginManager).onFailed(code, msg);
        }
        LoginManager.reportMonitorError2(parent.loginManager,5, 1, code,a_2.g("请求判断是否激活接口失败，",msg));
    }

    @Override
    public void onSuccess(int code, String desc) {
        if (code == 0) {
            GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + desc);
            if (LoginManager.getCallback(parent.loginManager) != null) {
                LoginManager.getCallback(parent.loginManager).onSuccess(authInfo);
            }
        }else {
            parent.loginManager.activationCode(parent.context, authInfo);
            GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + desc);
        }
    }
}
