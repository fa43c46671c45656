/*
 * Completes a guest login when an account restore reports success with a new session. It logs out
 * any OAuth account, saves account and session, updates the guest record on external storage,
 * builds an AuthInfo of type 0 and closes an SdkActivity context. With activation enabled the
 * callback is reached later through LoginManager$7$2$1; otherwise the session action runs and the
 * callback gets the AuthInfo. A storage failure is reported as a -1 login failure.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class LoginManager$7$2 implements AccountRestoreCallback {
  final LoginManager$7 this$1;

  public LoginManager$7$2(LoginManager$7 outer) {
    this$1 = outer;
  }

  public void onSuccess(Session session) {
    LogoutManager.getInstance().logoutOAthAccount();
    try {
      // Account type 0 here, versus 1 in the account login path.
      LoginManager.saveAccount(this$1.this$0, session, this$1.val$user, 0);
      LoginManager.saveSession(this$1.this$0, this$1.val$context, session);
      GtaLog.debugLog("guestUuid:" + session.getUuid());
      GtaLog.debugLog("guestUsername:" + this$1.val$user.getUsername());
      Account account = Tools.getSDGuestAccount(this$1.val$context);
      // The guest record is written when none exists or it already belongs to this username, so a
      // different stored guest is kept.
      if (account == null || this$1.val$user.getUsername().equals(account.getUsername())) {
        Context context = this$1.val$context;
        String username = this$1.val$user.getUsername();
        String password = this$1.val$user.getPassword();
        String uuid = session.getUuid();
        User user = new User(username, password, uuid);
        Tools.setUpdateSDGuestAccount(context, user);
      } 
      GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
      String token = session.getToken();
      String uuid = session.getUuid();
      String loginTs = session.getLoginTs();
      // This constructor takes no type, so type 0 is set explicitly below.
      AuthInfo authInfo = new AuthInfo(token, uuid, loginTs);
      authInfo.setAccountType(0);
      authInfo.setChildrenAccount(session.getChildrenAccount());
      // Only an SdkActivity context is finished; exit flags are set first.
      if (this$1.val$context instanceof SdkActivity) {
        Constants.LOGIN_MODEL_EXIT = 1;
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
        ((SdkActivity)this$1.val$context).finish();
      } 
      InitConfig initConfig = SdkConfig.getInstance().getIsOpenActivationCode();
      // Enabled activation returns early, leaving the callback and success reports to the
      // listener.
      if (initConfig != null && initConfig.getValue().equals("1")) {
        LoginManager.ifActivationRequest(this$1.this$0, this$1.val$context, session, new LoginManager$7$2$1(this, authInfo));
        return;
      } 
      // Passes true as executeAction's last flag; the account login path passes false.
      LoginManager.executeAction(this$1.this$0, this$1.val$context, session.getAction(), true);
      // Success analytics are sent only when a callback is registered.
      if (this$1.val$callback != null) {
        this$1.val$callback.onSuccess(authInfo);
        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
        GtaAnalysisUtils.getInstance().reportThird("GuestSuccess", "服务端返回游客登录成功", "3.3.1", "");
      } 
    } catch (DbException dbException) {
      if (this$1.val$callback != null)
        this$1.val$callback.onFailed(-1, "GtaSDK游客登录失败,数据存储异常"); 
      GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", "");
      GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", "");
      GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "");
      LoginManager.reportMonitorError2(this$1.this$0, 0, 1, -1, "DbException:" + dbException.getMessage());
    } 
  }
}
