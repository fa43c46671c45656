/*
 * Completes a GTA account login once the account restore returns a session. It stores the account
 * (also on external storage when permitted), logs out of the third-party account, saves the
 * session and builds the AuthInfo. When activation codes are switched on in SdkConfig,
 * LoginManager$6$2$1 finishes the login after an activation check. Otherwise this code runs the
 * session action and reports success or switch success with analysis reports. Only a DbException
 * is caught; it becomes a failure callback with analysis and monitor reports.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class LoginManager$6$2 implements AccountRestoreCallback {
final LoginManager$6 this$1;

public LoginManager$6$2(LoginManager$6 outer) {
    this.this$1 = outer;
}

@Override
public void onSuccess(Session session) {
    try {
        if (Tools.checkPermission(this$1.val$context)){
            SDCardUtils.saveGtaAccount(this$1.val$context, this$1.val$username);
            Account sdGuestAccount = Tools.getSDGuestAccount(this$1.val$context);
            // The guest account on storage gets the MD5 of the entered password only when its uuid
            // equals the restored session's uuid.
            if(sdGuestAccount!=null&&session.getUuid().equals(sdGuestAccount.getUuid())){
                User user = new User(sdGuestAccount.getUsername(), CryptUtils.getMD5(this$1.val$password), sdGuestAccount.getUuid());
                Tools.setUpdateSDGuestAccount(this$1.val$context, user);
            }
        }
        //登录第三方账号保存的数据,需要退出
        LogoutManager.getInstance().logoutOAthAccount();
        LoginManager.saveAccount2(this$1.this$0, session, new User(this$1.val$username), 1);
        LoginManager.saveSession2(this$1.this$0, this$1.val$context, session);
        GtaLog.i("GTA\u767b\u5f55\u8fd4\u56de loginTs : "+session.getLoginTs());
        final AuthInfo authInfo = new AuthInfo(1, session.getToken(),
                session.getUuid(),session.getLoginTs());
        authInfo.setChildrenAccount(session.getChildrenAccount());
        // For an Activity context, the three exit flags are set to 1 and the activity is finished
        // before any activation check or callback runs.
        if (this$1.val$context instanceof Activity){
            Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
            Constants.REGISTER_MODEL_NEW_EXIT = 1;
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            ((Activity) this$1.val$context).finish();
        }
        InitConfig isOpenActivationCode = SdkConfig.getInstance().getIsOpenActivationCode();

        // Only the value "1" switches activation on. A null config or any other value takes the
        // direct success path.
        if (isOpenActivationCode!=null&&"1".equals(isOpenActivationCode.getValue())){
            LoginManager.ifActivationRequest2(this$1.this$0, this$1.val$context, session, new LoginManager$6$2$1(this, authInfo));
            // This return skips executeAction, the callback and the analysis reports in this
            // method; the activation listener reports the result.
            return;
        }
        LoginManager.executeAction(this$1.this$0, this$1.val$context, session.getAction(), false);
        // The analysis success reports are sent only when a callback exists.
        if (LoginManager.getCallback(this$1.this$0) != null) {
            if (this$1.val$isSelfSingleLogin) {
                LoginManager.getCallback(this$1.this$0).onSwitchSuccess(authInfo);
            } else {
                LoginManager.getCallback(this$1.this$0).onSuccess(authInfo);
            }
            GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
            GtaAnalysisUtils.getInstance().reportThird("GtaSuccess", "服务端返回gta登录成功", "3.3.2", "");
        }
    } catch (DbException e) {
        if (LoginManager.getCallback(this$1.this$0) != null) {
            LoginManager.getCallback(this$1.this$0).onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
        }
        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", "");
        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "");
        GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", "");
        GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
        LoginManager.reportMonitorError2(this$1.this$0, 1, 1, -1,"DbException"+e.getMessage());
    }
}
}
