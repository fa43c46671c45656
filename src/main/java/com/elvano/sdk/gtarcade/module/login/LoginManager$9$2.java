/*
 * Completes a third-party login after an account restore. A restored session logs out the current
 * OAuth account, then saves the new account and session and builds an AuthInfo. If the context is
 * an Activity, it is closed. Next comes either the activation check through LoginManager$9$2$1 or
 * the server action followed by the caller callback and analytics. Database errors and a null
 * session are reported to the caller and to both failure reports. The response is kept only for
 * its description in analytics.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class LoginManager$9$2 implements AccountRestoreCallback{
    public LoginManager$9$2(LoginManager$9 this$1, SessionResponse sessionResponse){
        parent=this$1;
        response=sessionResponse;
    }

    @Override
    public void onSuccess(final Session session) {

        if (session != null) {
            try {
                // Logout runs before the new account and session are saved. A DbException from any
                // step in this try block skips everything after it, including the callback.
                LogoutManager.getInstance().logoutOAthAccount();
                LoginManager.saveOAuthAccount2(this.parent.this$0, session,
                        this.parent.authUser);
                LoginManager.saveSession2(this.parent.this$0,
                        this.parent.context, session);

                GtaLog.i("第三方登录返回 loginTs : "+session.getLoginTs());

                // 进行app的登录回调
                final AuthInfo authInfo = new AuthInfo(this.parent.authUser.getType(),
                        session.getToken(), session.getUuid(), session.getLoginTs());
                authInfo.setUserId(this.parent.authUser.getUserId());
                authInfo.setChildrenAccount(session.getChildrenAccount());
                // The Activity is finished and the exit flag set before any activation check or
                // caller notification.
                if (this.parent.context instanceof Activity) {
                    Constants.LOGIN_MODEL_EXIT = 1;
                    ((Activity) this.parent.context).finish();
                }
                //判断激活是否开启
                InitConfig activation_code=SdkConfig.getInstance().getIsOpenActivationCode();
                // The activation check runs only when the config is present with value "1".
                // Otherwise the login finishes directly below.
                if(null!=activation_code && "1".equals(activation_code.getValue())){
                    LoginManager.ifActivationRequest2(this.parent.this$0, this.parent.context, session,
                            new LoginManager$9$2$1(this, authInfo));
                }else{
                    // The guest flag is always false here, because this path handles only
                    // third-party accounts.
                    LoginManager.executeAction(this.parent.this$0,
                            this.parent.context, session.getAction(), false);
                    if (LoginManager.getCallback(this.parent.this$0) != null) {
                        if(this.parent.isSelfSingleLogin){
                            LoginManager.getCallback(this.parent.this$0).onSwitchSuccess(authInfo);
                        }else{
                            LoginManager.getCallback(this.parent.this$0).onSuccess(authInfo);
                        }

                        // Analytics are sent only when a caller callback exists. Types with no
                        // matching branch, including 0 and 1, send no third-level event.
                        if (this.parent.authUser.getType() == 2) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "FBSuccess", "服务端返回FB登录成功", "3.3.3", response.getDesc());

                        } else if (this.parent.authUser.getType() == 4) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "GoogleSuccess", "服务端返回Google登录成功", "3.3.4", response.getDesc());

                        } else if (this.parent.authUser.getType() == 3) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "TwitterSuccess", "服务端返回Twitter登录成功", "3.3.5", response.getDesc());

                        }  else if (this.parent.authUser.getType() == 7) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "DmmSuccess", "服务端返回Dmm登录成功", "3.3.8", response.getDesc());

                        }else if (this.parent.authUser.getType() == 9) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "NaverSuccess", "服务端返回Naver登录成功", "3.3.9", response.getDesc());

                        }else if (this.parent.authUser.getType() == 11) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "VKSuccess", "服务端返回VK登录成功", "3.3.12", response.getDesc());

                        }else if (this.parent.authUser.getType() == 10) {
                            GtaAnalysisUtils.getInstance().reportThird(
                                    "HuaweiSuccess", "服务端返回Huawei登录成功", "3.3.13", response.getDesc());

                        }

                    }

                }

            } catch (DbException e) {

                // A DbException ends the login as a failure with code -1, reported under the
                // user's type and under the parent's authType.
                if (LoginManager.getCallback(this.parent.this$0) != null) {
                    LoginManager.getCallback(this.parent.this$0).onFailed(
                            -1,
                            "Gta第三方授权失败,数据存储异常");
                }

                LoginManager.reportLoginFailed2(this.parent.this$0,
                        "Gta第三方授权失败,数据存储异常", this.parent.authUser.getType(), -1);
                LoginManager.reportMonitorError2(this.parent.this$0,
                        this.parent.authType, 1, -1,
                        "第三方授权失败,DbException:" + e.getMessage());
            }
        } else {
            // A null restored session fails the same way, but the monitor report carries its own
            // short message.
            if (LoginManager.getCallback(this.parent.this$0) != null) {
                LoginManager.getCallback(this.parent.this$0).onFailed(-1,
                        "Gta第三方授权失败,session为空");
            }

            LoginManager.reportLoginFailed2(this.parent.this$0,
                    "Gta第三方授权失败,session为空", this.parent.authUser.getType(), -1);
            LoginManager.reportMonitorError2(this.parent.this$0,
                    this.parent.authType, 1, -1,
                    "session为空");
        }
    }
    /**
     * The response is used only to attach the server description to the analytics events.
     */
    final SessionResponse response;

    /**
     * The parent supplies the manager, the context, authUser, authType and the isSelfSingleLogin
     * flag.
     */
    final LoginManager$9 parent;
}
