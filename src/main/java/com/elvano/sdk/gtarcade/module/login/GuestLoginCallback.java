/*
 * Handles the HTTP response of a guest login request, with retry and progress behavior from the
 * base request callback. A successful response calls logoutOAthAccount, saves account and session,
 * updates the guest account kept by Tools, closes an SdkActivity context and binds the device ID.
 * It then either runs an activation check or executes the session action and reports success. A
 * deleted account starts a restore flow that retries auto login on success. Other statuses either
 * re-register or report failure, and status 298 deletes the stored account.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;

import com.huawei.hms.activity.a_2;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class GuestLoginCallback extends RetryProgressRequestCallback<SessionResponse> {
    final LoginManager loginManager;
    final Context context;
    final User user;
    final LoginCallback callback;
    final Account account;
    /**
     * Two contexts are passed: the first goes only to the base class, and context1 is stored and
     * used for all later work, including the SdkActivity check.
     */
    public GuestLoginCallback(LoginManager loginManager,final Context context, String urlTag, boolean isDisplayProgress, HttpRequest.HttpMethod httpMethod, String url, RequestParams requestParams, LoginCallback callback, User user, Context context1, Account account) {
        super(context, urlTag, isDisplayProgress, httpMethod, url, requestParams);
        this.loginManager=loginManager;
        this.callback = callback;
        this.user = user;
        this.context = context1;
        this.account = account;
    }

    /**
     * Logs and reports the exception code to the monitor before delegating to the base class; the
     * caller's callback is not notified from this method.
     */
    public void onFailure(HttpException exception, String strMsg) {
        GtaLog.d("guestLoginFailed:" + exception.getMessage() + "   msg:" + strMsg);
        LoginManager.reportMonitorError2(loginManager,0, 0, exception.getExceptionCode(), strMsg);
        super.onFailure(exception, strMsg);
    }

    @Override
    public void onFailure2(HttpException exception, String msg) {
        GtaLog.e("guestLogin onFailure2 error:" + exception.getMessage());
        super.onFailure2(exception, msg);
        if (callback != null) {
            callback.onFailed(Errors.DATA, msg);
        }
        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
        GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", msg);
        GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed","服务端返回游客登录失败",exception.getExceptionCode(), msg);
        LoginManager.reportMonitorError2(loginManager,0, 0, exception.getExceptionCode(), new StringBuilder().append(msg).append(exception.getMessage()).toString());
    }

    public void onSuccess(SessionResponse response) {
        super.onSuccess(response);
        if (response != null && response.isSuccess()) {
            /**
             * 成功后删除OAth账号
             */
            LogoutManager.getInstance().logoutOAthAccount();
            GtaLog.d("guestLoginSuccess:" + response.getStatus() + "|" + response.getDesc());
            Session session = response.getSession();
            try {
                // Account and session are saved first; a DbException from anything in this block
                // skips the remaining success steps and goes to the catch block.
                LoginManager.saveAccount2(loginManager,session, user, 0);

                LoginManager.saveSession2(loginManager,context, session);
                GtaLog.debugLog("guestUuid:" + session.getUuid());
                GtaLog.debugLog("guestUsername:" + user.getUsername());
                Account sdGuestAccount = Tools.getSDGuestAccount(context);
                // The guest account from Tools is replaced when none exists or when its username
                // matches this user, so a different stored guest account is kept unchanged.
                if (sdGuestAccount == null || user.getUsername().equals(sdGuestAccount.getUsername())) {
                    Tools.setUpdateSDGuestAccount(context,
                            new User(user.getUsername(), user.getPassword(), session.getUuid()));
                }
                GtaLog.i("游客登录返回 loginTs : "+session.getLoginTs());
                AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(),session.getLoginTs());
                authInfo.setAccountType(0);
                authInfo.setChildrenAccount(session.getChildrenAccount());
                // When the login ran from an SdkActivity, both exit-mode flags are set to 1 before
                // the activity is finished.
                if (context instanceof SdkActivity) {
                    Constants.LOGIN_MODEL_EXIT = 1;
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                    ((SdkActivity) context).finish();
                }
                //绑定deviceID
                LoginManager.guestAccountBindDeviceId2(loginManager,context);
                InitConfig config = SdkConfig.getInstance().getIsOpenActivationCode();
                // The activation check runs only when the config value is "1"; status 0 from it
                // executes the session action and reports success, and any other status starts the
                // activation-code step with the same AuthInfo.
                if (config != null && config.getValue().equals("1")){
                    LoginManager.ifActivationRequest2(loginManager,context, session, new OnCommonListener() {
                        @Override
                        public void onSuccess(int code, String desc) {
                            if (code == 0) {
                                GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + desc);
                                LoginManager.executeAction(loginManager,context, session.getAction(), true);
                                // Success analytics are sent only when a callback exists, so a
                                // null callback also suppresses these events, here and in the
                                // branch without activation.
                                if (callback != null){
                                    callback.onSuccess(authInfo);
                                    GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功",
                                            "3");
                                    GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功",
                                            "3.3");
                                    GtaAnalysisUtils.getInstance().reportThird("GuestSuccess",
                                            "服务端返回游客登录成功", "3.3.1", response.getDesc());
                                }
                            } else {
                                loginManager.activationCode(context,authInfo);
                                GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + desc);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // A failed activation request gives the caller the request's own code
                            // and message, then a monitor error with category 5,1.
                            super.onFailed(code, msg);
                            if (callback != null) {
                                callback.onFailed(code, msg);
                            }
                            LoginManager.reportMonitorError2(loginManager,5, 1, code, a_2.g("请求判断是否激活接口失败，",msg));
                        }
                    });
                }else {
                    LoginManager.executeAction(loginManager,context, session.getAction(), true);
                    if (callback != null){
                        callback.onSuccess(authInfo);
                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功",
                                "3");
                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功",
                                "3.3");
                        GtaAnalysisUtils.getInstance().reportThird("GuestSuccess",
                                "服务端返回游客登录成功", "3.3.1", response.getDesc());
                    }
                }
            } catch (DbException e) {
                // A storage failure reports -1 to the caller even though the server accepted the
                // login; the events use the response description.
                if (callback != null) {
                    callback.onFailed(-1,"GtaSDK游客登录失败,数据存储异常");
                }
                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed",
                        "服务端返回游客登录失败", "4.3.1", response.getDesc());
                GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed",
                        "游客登录失败，参数解析异常",
                        response.getStatus(), response.getDesc());
                GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", response.getDesc());
                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", response.getDesc());
                LoginManager.reportMonitorError2(loginManager,0, 1, -1, new StringBuilder("DbException:").append(e.getMessage()).toString());
            }
        }else if (response != null && response.isAccountDelete()){
            String restoreToken = response.getSession().getRestoreToken();
            String endTime = response.getSession().getEndTime();
            GtaLog.d("login->verify:restoreToken:" + (restoreToken == null ? "null" : "***"));
            GtaLog.d("login->verify:EndTime:" + endTime);
            loginManager.accountDelete(context, restoreToken, endTime, new OnCommonListener() {
                @Override
                public void onSuccess(int code, String state) {
                    // Code 0 means the account was restored, so auto login starts again with the
                    // same callback; any other code, or a failure, reports -1 to the caller.
                    if (code == 0){//账号恢复成功执行登录，状态1-账号恢复成功重新登录
                        GtaLog.d("any 账号恢复成功");
                        if (callback != null) {
                            loginManager.autoLogin(context, callback);
                        }
                    }else {//状态2-账号恢复失败，提示默认消息
                        GtaLog.d("any 账号恢复失败");
                        if (callback != null) {
                            callback.onFailed(-1, "账号恢复失败!");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String state) {
                    GtaLog.d("any 账号恢复失败");
                    if (callback != null) {
                        callback.onFailed(-1, "账号恢复失败!");
                    }
                }
            });

        } else if (response == null || response.getStatus() != 298) {
            boolean reRegisterIfAccountExist2 = LoginManager.reRegisterIfAccountExist2(loginManager, context, callback, response, user.getUsername());
            if (callback != null && !reRegisterIfAccountExist2) {
                // With a null response, the caller gets a fixed message and no toast; otherwise
                // the server description is both passed on and shown.
                callback.onFailed(Errors.DATA, response == null ? "GtaSDK游客登录失败,服务端返回结果为空" : response.getDesc());
                if(response != null)
                    ToastUtils.show(context, response.getDesc());
            }
            String status_desc = "游客登录失败页,返回数据为空";
            if (response != null) {
                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed",
                        "服务端返回游客登录失败", "4.3.1", response.getDesc());
            } else {
                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed",
                        "服务端返回游客登录失败", "4.3.1", status_desc);
            }
            // Without a response, status falls back to -1 and the description to the empty-data
            // message; for example, a null response reports -1 with that message to the monitor.
            int status;
            if (response != null) {
                status = response.getStatus();
                status_desc = response.getDesc();
            }else {
                status=-1;
            }
            GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed","服务端返回游客登录失败",
                    status,status_desc);
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3");

            LoginManager.reportMonitorError2(loginManager,0, 1, status, status_desc);
        } else {
            try {
                SdkConfig.getInstance().setLoginAccount(null);
                LoginManager.getDbUtils2(loginManager).delete(account);
                ToastUtils.show(this.context, response.getDesc());
            } catch (DbException e2) {
                e2.printStackTrace();
                LoginManager.reportMonitorError2(loginManager,0, 1, -1, new StringBuilder("DbException:").append(e2.getMessage()).toString());
            }
            if (callback != null)
                callback.onFailed(Errors.DATA, response.getDesc());
            LoginManager.reportMonitorError2(loginManager,0, 1, response.getStatus(), response.getDesc());
        }
    }
}
