/*
 * Turns a restored auto-login session into an AuthInfo and finishes the login flow, reading its
 * state from the owning request callback: account, context, type, sequence, login manager and an
 * atomic flag. On success it saves the account, stores session data when the flag is set, binds
 * the guest device ID and sends analytics keyed by account type. It then either runs an activation
 * check or executes the session action and reports success. A null session is reported as a
 * failure.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;

class AutoLoginRestoreCallback implements AccountRestoreCallback {
    final AutoLoginRequestCallback parent;
    public AutoLoginRestoreCallback(AutoLoginRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Session session) {
        if (session != null) {
            // Token, uuid and login timestamp come from the session, while account type and user
            // id come from the stored account.
            AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(),session.getLoginTs());
            authInfo.setAccountType(parent.account.getType());
            authInfo.setUserId(parent.account.getAuthUser());
            authInfo.setChildrenAccount(session.getChildrenAccount());
            boolean saveFlag = LoginManager.saveAccountToDb2(parent.loginManager, session);
            // If saving fails while the flag is set, the login UI is shown and the method returns
            // before any analytics or callback run; with the flag cleared, a failed save is
            // ignored.
            if (!saveFlag && parent.automicBoolean.get()) {
                parent.loginManager.loginUi(parent.context);
                return;
            }
            // Session id and key are persisted only for the autologin type, but the verified
            // session is saved for every type whenever the flag is set.
            if (parent.automicBoolean.get()) {
                if ("autologin".equals(parent.type)) {
                    GtaLog.d("登录成功保存的SessionId==" + (parent.account.getSessionId() == null ? "null" : "***"));
                    PreferenceTools.saveString(parent.context, "sessionId", parent.account.getSessionId());
                    PreferenceTools.saveString(parent.context, "sessionKey", parent.account.getSessionKey());
                }
                LoginManager.saveVerifySession2(parent.loginManager, parent.context, session, parent.sequence);
            }
            LoginManager.guestAccountBindDeviceId2(parent.loginManager, parent.context);
            GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功",
                    "3");
            GtaAnalysisUtils.getInstance().reportSecond("AutoLoginSuccess", "自动登录成功",
                    "3.2");
            // Account type picks the third-level event: 0 guest, 1 GTA, 2 FB, 3 Twitter, 4 Google,
            // 7 Dmm, 9 Naver, 10 Huawei, 11 VK; any other type sends only the first two events.
            if (parent.account.getType() == 2) {
                GtaAnalysisUtils.getInstance().reportThird("AutoFbSuccess",
                        "服务端返回自动FB登录成功", "3.2.3");
            } else if (parent.account.getType() == 4) {
                GtaAnalysisUtils.getInstance().reportThird("AutoGoogleSuccess",
                        "服务端返回自动Google登录成功", "3.2.4");
            }else if (parent.account.getType() == 3) {
                GtaAnalysisUtils.getInstance().reportThird("AutoTwitterSuccess",
                        "服务端返回自动Twitter登录成功", "3.2.5");
            } else if (parent.account.getType() == 0) {
                GtaAnalysisUtils.getInstance().reportThird("AutoGuestSuccess",
                        "服务端返回自动游客登录成功", "3.2.1");
            } else if (parent.account.getType() == 1) {
                GtaAnalysisUtils.getInstance().reportThird("AutoGtaSuccess",
                        "服务端返回自动GTA登录成功", "3.2.2");
            }else if (parent.account.getType() == 7){
              GtaAnalysisUtils.getInstance().reportThird("AutoDmmSuccess",
                      "服务端返回自动Dmm登录成功", "3.2.8");
            }else if (parent.account.getType() == 9){
              GtaAnalysisUtils.getInstance().reportThird("AutoNaverSuccess",
                      "服务端返回自动Naver登录成功", "3.2.9");
            }else if (parent.account.getType() == 11){
                GtaAnalysisUtils.getInstance().reportThird("AutoVKSuccess",
                        "服务端返回自动VK登录成功", "3.2.10");
            }else if (parent.account.getType() == 10){
                GtaAnalysisUtils.getInstance().reportThird("AutoHuaweiSuccess",
                        "服务端返回自动Huawei登录成功", "3.2.11");
            }
            GtaLog.i("小登返回 loginTs : "+session.getLoginTs());
            InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
            // The activation check runs only when the config value is exactly "1", and the session
            // id is taken from preferences, which this method writes above only for the autologin
            // type.
            if (config != null && "1".equals(config.getValue())) {
                //激活码开关已开启
                session.setSessionId(PreferenceTools.getString(parent.context, "sessionId"));
                LoginManager.ifActivationRequest2(parent.loginManager,parent.context, session, new AutoLoginActivationCallback(this, authInfo));
            }else {
                // Without activation, success is reported here directly; with it,
                // AutoLoginActivationCallback reports it and does not execute the session action.
                LoginManager.executeAction(parent.loginManager, parent.context, session.getAction(), parent.account.isGuest());
                if (LoginManager.getCallback(parent.loginManager) != null) {
                    LoginManager.getCallback(parent.loginManager).onSuccess(authInfo);
                }
            }
        }else {
            // A null session gives code -1 to the callback and is also reported as an auto-login
            // failure for the stored account.
            if (LoginManager.getCallback(parent.loginManager) != null) {
                LoginManager.getCallback(parent.loginManager).onFailed(-1, "GtaSDK自动登录失败,session为空");
            }
            LoginManager.reportAutoLoginFailed2(parent.loginManager, parent.account, "GtaSDK自动登录失败,session为空", -1);
        }
    }

}
