/*
 * Does the same handling as the activation check used by the request callback, but is reached
 * through the restore callback, so the login manager and context come from outer.parent. A zero
 * status reports success with the captured AuthInfo, other statuses open the activation-code step,
 * and request failures go to the callback and the monitor.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.huawei.hms.activity.a_2;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class AutoLoginActivationCallback extends OnCommonListener {
    private final AuthInfo authInfo;
    final AutoLoginRestoreCallback outer;
    public AutoLoginActivationCallback(AutoLoginRestoreCallback outer, AuthInfo authInfo) {
        this.outer = outer;
        this.authInfo = authInfo;
    }

    @Override
    public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        if (LoginManager.getCallback(outer.parent.loginManager) != null) {
            LoginManager.getCallback(outer.parent.loginManager).onFailed(code, msg);
        }
        LoginManager.reportMonitorError2(outer.parent.loginManager,5, 1, code,a_2.g("请求判断是否激活接口失败，",msg));
    }

    @Override
    public void onSuccess(int code, String desc) {
        // Only status 0 counts as activated; for example, status 1 goes to the else branch and
        // calls activationCode instead of onSuccess.
        if (code == 0) {
            GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + desc);
            if (LoginManager.getCallback(outer.parent.loginManager) != null) {
                LoginManager.getCallback(outer.parent.loginManager).onSuccess(authInfo);
            }
        }else {
            outer.parent.loginManager.activationCode(outer.parent.context, authInfo);
            GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + desc);
        }
    }
}
