/*
 * Handles the result of a repeated activation check in the same way as ActivationCheckListener,
 * but reaches the login manager, auth type, login mode and context through
 * retryCallback.checkCallback. Type 0 passes the stored AuthInfo to the login callback as a switch
 * or a normal success, and any other type opens activation-code entry. A failed request forwards
 * the error code and message and reports a failed login result whose message carries the
 * activation-check prefix.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class ActivationRetryListener extends OnCommonListener {

    final ActivationRetryCallback retryCallback;
    final AuthInfo mAuthInfo;

    ActivationRetryListener(ActivationRetryCallback activationRetryCallback, AuthInfo authInfo) {
        this.retryCallback = activationRetryCallback;
        this.mAuthInfo = authInfo;
    }


    @Override
    public void onFailed(int errorCode, String errorMsg) {
        super.onFailed(errorCode, errorMsg);
        if (retryCallback.checkCallback.loginManager.getCallback() != null) {
            retryCallback.checkCallback.loginManager.getCallback().onFailed(errorCode, errorMsg);
        }
        // The login result reuses the auth type held by the nested check callback, with 1 as its
        // second argument.
        retryCallback.checkCallback.loginManager.reportLoginResult(retryCallback.checkCallback.authType, 1, errorCode, "请求判断是否激活接口失败:" + errorMsg);
    }

    @Override
    public void onSuccess(int type, String msg) {
        if (type == 0) {
            GtaLog.d("请求判断是否激活接口成功,已激活:" + type + "|" + msg);
            //已经激活,回调結果
            if (retryCallback.checkCallback.loginManager.getCallback() != null) {
                if (retryCallback.checkCallback.isSelfSingleLogin) {
                    retryCallback.checkCallback.loginManager.getCallback().onSwitchSuccess(
                            mAuthInfo);
                } else {
                    retryCallback.checkCallback.loginManager.getCallback().onSuccess(
                            mAuthInfo);
                }
            }

        } else {
            // Activation-code entry is started before the log line, using the context kept by the
            // check callback.
            retryCallback.checkCallback.loginManager.activationCode(retryCallback.checkCallback.context, mAuthInfo);
            //未激活
            GtaLog.d("请求判断是否激活接口成功,未激活:" + type + "|" + msg);
        }

    }
}
