/*
 * Handles the server reply to the third-party account upgrade request that LoginManager$5$1 sends
 * after a game-services login. On success it stores the GTA account on external storage when
 * permission allows and through LoginManager, logs out of the third-party account, saves the
 * session, runs the session action, updates the OAuth account with the sequence number and reports
 * login success. Failures go to loginFailed or the LoginManager callback. The context, username,
 * password and loginManager come from the LoginManager$5 instance reached through outer.outer, and
 * the session comes from outer.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.OtherActivity;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.AccountUpgradeResponse;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class LoginManager$5$1$1 extends ProgressRequestCallback<AccountUpgradeResponse> {
final LoginManager$5$1 outer;
/**
 * The third-party user whose id and token were sent; its type name decides the googleplay flag,
 * and it is passed on to UpgradeManager.
 */
final OAuthUser user;
/**
 * The sequence number sent with this request (stored "sequence" plus one), handed on unchanged to
 * updateOAuthAccount.
 */
final int seq;

public LoginManager$5$1$1(LoginManager$5$1 outer, Context context, String message, OAuthUser user, int seq) {
    super(context, message);
    this.outer = outer;
    this.user = user;
    this.seq = seq;
}

@Override
public void onSuccess(AccountUpgradeResponse response) {
    // The ProgressRequestCallback success handling runs before any of the branches below.
    super.onSuccess(response);
    Context context = outer.outer.context;
    LoginManager loginManager = outer.outer.loginManager;
    Session session = outer.session;
    // A null response counts as a data error: show a toast, call loginFailed, and finish the
    // screen only when the context is an OtherActivity.
    if (response == null) {
        ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
        loginManager.loginFailed("H.OAUTH_UPGRADE：response is null");
        if (context instanceof OtherActivity) {
            ((Activity) context).finish();
        }
    } else {
        GtaLog.d("pgs process:H.OAUTH_UPGRADE  status：" + response.getStatus() + "    " + response.getDesc());
        if (response.isSuccess()) {
            // Only a googleplay user sets the boolean "ever_login_pgs" to true in the
            // "gta_play_game_data" preferences.
            if (user.getOAuthTypeName().equals("googleplay")) {
                PreferenceTools.createSaveBoolean(context, "gta_play_game_data", "ever_login_pgs", true);
            }
            try {
                if(Tools.checkPermission(context)){
                    SDCardUtils.saveGtaAccount(context, outer.outer.username);
                    Account sdGuestAccount = Tools.getSDGuestAccount(context);
                    // The guest account on storage is rewritten with the MD5 of the entered
                    // password only when its uuid matches the new session's uuid, so a different
                    // guest account is left unchanged.
                    if(sdGuestAccount!=null&&session.getUuid().equals(sdGuestAccount.getUuid())){
                        User user = new User(sdGuestAccount.getUsername(), CryptUtils.getMD5(outer.outer.password), sdGuestAccount.getUuid());
                        Tools.setUpdateSDGuestAccount(context, user);
                    }
                }
                //登录第三方账号保存的数据,需要退出
                LogoutManager.getInstance().logoutOAthAccount();
                // The account and session are stored before loginSuccess is called. An exception
                // in any step up to loginSuccess skips the remaining steps and goes to the catch
                // block.
                LoginManager.saveAccount2(loginManager, session, new User(outer.outer.username), 1);
                LoginManager.saveSession2(loginManager, context, session);
                // AuthInfo is built with type 1 plus the session's token, uuid and loginTs, and it
                // carries the children-account data set on the next line.
                AuthInfo authInfo = new AuthInfo(1, session.getToken(), session.getUuid(), session.getLoginTs());
                authInfo.setChildrenAccount(session.getChildrenAccount());
                LoginManager.executeAction(loginManager, context, session.getAction(), false);
                UpgradeManager.getInstance().updateOAuthAccount(context, user, seq);
                loginManager.loginSuccess(authInfo);
            } catch (Exception e) {
                loginManager.loginFailed(-1,"GtaSDK使用Gta账号登录失败,数据存储异常");
                GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4",response.getDesc());
                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3",response.getDesc());
                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2",response.getDesc());
                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
            }
            // An SdkActivity context is finished on the success status whether or not the catch
            // block ran.
            if (context instanceof SdkActivity) {
                ((Activity) context).finish();
            }
        } else {
            String message = response.getDesc();
            ToastUtils.show(context, message);
            // Status 217 only shows the toast. No failure callback is made and the screen stays
            // open. Every other failed status calls onFailed(-1, desc) and closes an
            // OtherActivity.
            if (217 != response.getStatus()) {
                LoginManager.getCallback(loginManager).onFailed(-1, message);
                if (context instanceof OtherActivity) {
                    ((Activity) context).finish();
                }
            }
        }
    }
}

@Override
public void onCancelled() {
    super.onCancelled();
    Context context = outer.outer.context;
    // A cancelled request is reported as failure -1 with the text "bind onCancelled".
    LoginManager.getCallback(outer.outer.loginManager).onFailed(-1,"bind onCancelled");
    if (context instanceof OtherActivity) {
        ((Activity) context).finish();
    }
}

@Override
public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
    // A network failure is logged with its message, and the callback receives the fixed text "bind
    // onFailure", not msg.
    GtaLog.d("第三方账号升级失败,msg:"+msg);
    Context context = outer.outer.context;
    LoginManager.getCallback(outer.outer.loginManager).onFailed(-1,"bind onFailure");
    if (context instanceof OtherActivity) {
        ((Activity) context).finish();
    }
}
}
