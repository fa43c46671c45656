/*
 * Handles the result of the request that asks whether an account is activated, reading the login
 * manager, auth type, login mode and context from the ActivationCheckCallback it was built with. A
 * type of 0 hands the stored AuthInfo to the login callback, any other type starts activation-code
 * entry, and a failed request forwards the error and reports a failed login result.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class ActivationCheckListener extends OnCommonListener {

    final ActivationCheckCallback checkCallback;
    final AuthInfo mAuthInfo;

    ActivationCheckListener(ActivationCheckCallback activationCheckCallback, AuthInfo authInfo) {
        this.checkCallback = activationCheckCallback;
        this.mAuthInfo = authInfo;
    }


    @Override
    public void onFailed(int errorCode, String errorMsg) {
        super.onFailed(errorCode, errorMsg);
        if (checkCallback.loginManager.getCallback() != null) {
            checkCallback.loginManager.getCallback().onFailed(errorCode, errorMsg);
        }
        checkCallback.loginManager.reportLoginResult(checkCallback.authType, 1, errorCode, "请求判断是否激活接口失败:" + errorMsg);
    }

    @Override
    public void onSuccess(int type, String msg) {
        // Only type 0 counts as activated, so any other value, including an unknown one, goes to
        // activation-code entry.
        if (type == 0) {
            GtaLog.d("请求判断是否激活接口成功,已激活:" + type + "|" + msg);
            //已经激活,回调結果
            if (checkCallback.loginManager.getCallback() != null) {
                // isSelfSingleLogin selects onSwitchSuccess instead of onSuccess, delivering the
                // same AuthInfo as an account switch.
                if (checkCallback.isSelfSingleLogin) {
                    checkCallback.loginManager.getCallback().onSwitchSuccess(
                            mAuthInfo);
                } else {
                    checkCallback.loginManager.getCallback().onSuccess(
                            mAuthInfo);
                }
            }

        } else {
            checkCallback.loginManager.activationCode(checkCallback.context, mAuthInfo);
            //未激活
            GtaLog.d("请求判断是否激活接口成功,未激活:" + type + "|" + msg);
        }

    }
}
