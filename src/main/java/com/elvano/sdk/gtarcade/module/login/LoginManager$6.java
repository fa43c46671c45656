/*
 * Handles the server's answer to a username-and-password login request, as a request callback
 * whose fields hold values captured from the enclosing LoginManager. On a successful response it
 * updates the account records on external storage when permission allows, saves account and
 * session through LoginManager, and closes the calling Activity. It then either starts the
 * activation check, which finishes the login later in LoginManager$6$1, or runs the session's
 * action and reports success to the manager's callback. Failed responses branch into
 * account-deletion restore, the error listener, a toast and analytics reports; transport failures
 * are logged and reported before the base class handles them.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

import util.HttpMethodType;

class LoginManager$6
        extends RetryProgressRequestCallback<SessionResponse>
{
    /**
     * Enclosing manager, used to reach its static helpers and its registered login callback.
     */
    final LoginManager this$0;
    /**
     * Captured login context; whether it is an Activity decides if the screen is closed on
     * success.
     */
    final Context val$context;
    final String val$username;
    final String val$password;
    /**
     * When true, success goes to onSwitchSuccess instead of onSuccess on the manager callback.
     */
    final boolean val$isSelfSingleLogin;
    /**
     * May be null; only consulted when the response is non-null, not successful and not a deleted
     * account.
     */
    final onLoginErrorListener val$listener;
    /**
     * Passed back unchanged to the error listener together with the entered credentials.
     */
    final String val$captchaKey;

    public LoginManager$6(LoginManager manager, Context requestContext, String firstText, HttpRequest.HttpMethod method, String secondText, RequestParams params, Context context, String username, String password, boolean isSelfSingleLogin, onLoginErrorListener listener, String captchaKey)
    {
        // Request context, HTTP method, the two texts and params go to the base callback; the
        // remaining arguments are only stored here.
        super(requestContext, firstText, method, secondText, params);
        this$0 = manager;
        val$context = context;
        val$username = username;
        val$password = password;
        val$isSelfSingleLogin = isSelfSingleLogin;
        val$listener = listener;
        val$captchaKey = captchaKey;
    }

    /**
     * Transport-level failure: msg and the exception message are joined into one monitor text
     * before the base class runs.
     */
    public void onFailure(HttpException error, String msg)
    {
        GtaLog.d("loginRequestFailed:" + error.getMessage()+"   msg:"+msg);
        // Monitor flags 1,0 here; the server-side failure paths in onSuccess pass 1,1.
        LoginManager.reportMonitorError2(this$0,1,0,error.getExceptionCode(), HttpMethodType.builderFrom(msg).append(error.getMessage()).toString());
        super.onFailure(error, msg);
    }

    /**
     * Unlike onFailure, this also sends the three analytics levels and a monitor event, after the
     * base class has run.
     */
    public void onFailure2(HttpException error, String msg)
    {
        GtaLog.e("loginRequest onFailure2 error:" + error.getMessage());
        super.onFailure2(error, msg);
        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
        GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", msg);
        GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", error.getExceptionCode(), msg);
        LoginManager.reportMonitorError2(this$0,1,0,error.getExceptionCode(), HttpMethodType.builderFrom(msg).append(error.getMessage()).toString());
    }

    /**
     * The base class runs first; only a non-null response with isSuccess() true counts as a login,
     * everything else goes to the else branch.
     */
    public void onSuccess(SessionResponse response)
    {
        super.onSuccess(response);
        if ((response != null) && (response.isSuccess()))
        {
            Session session = response.getSession();
            try
            {
                // Storage bookkeeping is skipped when the permission check fails; the login itself
                // still continues.
                if (Tools.checkPermission(val$context))
                {
                    SDCardUtils.saveGtaAccount(val$context, val$username);
                    Account account = Tools.getSDGuestAccount(val$context);//查找本地是否有SD卡游客账号
                    // The stored guest record is refreshed only when its UUID equals the session
                    // UUID; its password becomes the MD5 of the entered one.
                    if ((account != null) && (session.getUuid().equals(account.getUuid())))//本地是否有游客账号，如果有的话保存游客账号
                    {
                        Context ctx = val$context;
                        String guestUsername = account.getUsername();
                        String pwd = CryptUtils.getMD5(val$password);
                        String guestUuid = account.getUuid();
                        Tools.setUpdateSDGuestAccount(ctx, new User(guestUsername, pwd, guestUuid));
                    }
                }
                // OAuth logout happens before saving; a DbException from either save lands in the
                // catch below.
                LogoutManager.getInstance().logoutOAthAccount();
                LoginManager.saveAccount(this$0, session, new User(val$username), 1);
                LoginManager.saveSession(this$0, val$context, session);
                GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
                String token = session.getToken();
                String uuid = session.getUuid();
                String loginTs = session.getLoginTs();

                // Account type 1 marks this login; the guest restore path sets type 0.
                final AuthInfo authInfo = new AuthInfo(1, token, uuid, loginTs);
                authInfo.setChildrenAccount(session.getChildrenAccount());
                // Exit flags are set before finish() so the closing screen can tell how it was
                // left.
                if ((val$context instanceof Activity))
                {
                    Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
                    Constants.REGISTER_MODEL_NEW_EXIT = 1;
                    Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;//标记退出方式
                    ((Activity) val$context).finish();
                }
                // Activation is on only when the config exists and its value is exactly "1"; then
                // no callback is called here.
                InitConfig config = com.elvano.sdk.gtarcade.config.SdkConfig.getInstance().getIsOpenActivationCode();
                if ((config != null) && "1".equals(config.getValue()))
                {
                    LoginManager.ifActivationRequest(this$0, val$context, session, new LoginManager$6$1(this, authInfo));
                }
                else
                {
                    // Passes false as executeAction's last flag; the guest restore path passes
                    // true.
                    LoginManager.executeAction(this$0, val$context, session.getAction(), false);
                    // Success analytics are sent only when a callback is registered.
                    if (LoginManager.getCallback(this$0) != null)
                    {
                        if (val$isSelfSingleLogin)
                        {
                            LoginManager.getCallback(this$0).onSwitchSuccess(authInfo);
                        }
                        else
                        {
                            LoginManager.getCallback(this$0).onSuccess(authInfo);
                        }
                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                        GtaAnalysisUtils.getInstance().reportThird("GtaSuccess", "服务端返回gta登录成功", "3.3.2", response.getDesc());
                    }
                }
            }
            catch (DbException e)
            {
                if (LoginManager.getCallback(this$0) != null)
                {
                    LoginManager.getCallback(this$0).onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                }
                GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", response.getDesc());
                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", response.getDesc());
                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", response.getDesc());
                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                LoginManager.reportMonitorError2(this$0,1,1,-1, "DbException"+e.getMessage());
            }
        }
        else
        {
            // A deleted account goes to accountDelete with its restore token and end time, and the
            // method returns without listener, toast or failure reports.
            if (response != null && response.isAccountDelete())
            {
                String token = response.getSession().getRestoreToken();
                String endTime =  response.getSession().getEndTime();
                // Only the token's presence is logged, not its value.
                GtaLog.d("login->verify:restoreToken received:" + (token != null));
                GtaLog.d("login->verify:EndTime:" + endTime);
                this$0.accountDelete(val$context,token, endTime, new LoginManager$6$2(this));
                return;
            }

            // The listener gets the whole response, its status, the captcha key and the
            // credentials to react per status.
            if ((val$listener != null) && (response != null))
            {
                val$listener.onError(response, response.getStatus(), val$captchaKey,val$username, val$password);
            }
            if (response !=null)
            {
                // Statuses 15 and 17 show no toast; the listener above still receives them.
                if ((response.getStatus() != 15) && (response.getStatus() != 17))
                {
                    ToastUtils.show(val$context, response.getDesc());
                }
                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", response.getDesc());
                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", response.getStatus(), response.getDesc());
                LoginManager.reportMonitorError2(this$0,1,1,response.getStatus(), response.getDesc());
            }
            else
            {
                GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed", "服务端返回gta登录失败", "4.3.2", "Gta账号登录失败,服务端返回数据为空");
                GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "Gta账号登录失败,服务端返回数据为空");
                LoginManager.reportMonitorError2(this$0,1,1,-1,"response is null");
            }
            // First and second level failure reports are sent for every failed response, null or
            // not.
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3");
        }
    }
}
