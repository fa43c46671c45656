/*
 * Handles the server's reply to a guest login request, using a retrying progress callback that
 * keeps the manager, the caller's callback, the guest user, the context and a stored account. A
 * successful session logs out any OAuth account, is passed to the manager, is copied to the
 * SD-card guest slot when allowed, and becomes an AuthInfo with account type 0. The caller then
 * learns of success either directly or after an activation check. A deleted account goes through a
 * restore flow that repeats these success steps, status 298 drops the stored account, and any
 * other reply is offered to the manager before failing. Each failure branch passes a code and
 * message to LoginManager.o.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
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

class LoginManager$4 extends RetryProgressRequestCallback<SessionResponse> {
    /**
     * Captured at construction and shared by every handler below, including the nested listeners,
     * which read them through the enclosing instance.
     */
    final LoginManager manager;
    final LoginCallback callback;
    final User user;
    final Context context;
    final Account account;

    /**
     * The first six arguments after the manager describe the request and go to the superclass; the
     * other four are stored for use when the reply arrives.
     */
    LoginManager$4(LoginManager manager, Context requestContext, String title, boolean cancelable, HttpRequest.HttpMethod method, String url, RequestParams params, LoginCallback callback, User user, Context context, Account account) {
        super(requestContext, title, cancelable, method, url, params);
        this.manager = manager;
        this.callback = callback;
        this.user = user;
        this.context = context;
        this.account = account;
    }

    public void onFailure(HttpException exception, String msg) {
        GtaLog.d("guestLoginFailed:" + exception.getMessage() + "   msg:" + msg);
        // Passes 0, 0 and the exception's code; the server-reply failures below pass 1 as the
        // second argument instead.
        LoginManager.o(this.manager, 0, 0, exception.getExceptionCode(), msg);
        // The caller's callback is not told of the failure here; only onFailure2 reports it to the
        // caller.
        super.onFailure(exception, msg);
    }

    /**
     * Tells the caller of the failure with Errors.DATA and the message, then sends analysis
     * reports at levels 4, 4.3 and 4.3.1 and a monitor report; the text passed to o appends the
     * exception's own message.
     */
    public void onFailure2(HttpException exception, String msg) {
        GtaLog.e("guestLogin onFailure2 error:" + exception.getMessage());
        super.onFailure2(exception, msg);
        if (this.callback != null) {
            this.callback.onFailed(Errors.DATA, msg);
        }

        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
        GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", msg);
        GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed", "服务端返回游客登录失败", exception.getExceptionCode(), msg);
        LoginManager.o(this.manager, 0, 0, exception.getExceptionCode(), msg + exception.getMessage());
    }

    public void onSuccess(SessionResponse response) {
        // Runs before any branch, so the superclass sees every reply, including null or failed
        // ones.
        super.onSuccess(response);
        // Branches are tested in order: success, deleted account, status 298, anything else. A
        // null response skips the first three and reaches the final else, where every use of
        // response is null-guarded.
        if (response != null && response.isSuccess()) {
            LogoutManager.getInstance().logoutOAthAccount();
            GtaLog.d("guestLoginSuccess:" + response.getStatus() + "|" + response.getDesc());
            Session session = response.getSession();

            try {
                // p and s may throw DbException; if either does, the SD update, the AuthInfo and
                // the callback are all skipped and the catch below reports failure.
                LoginManager.p(this.manager, session, this.user, 0);
                LoginManager.s(this.manager, this.context, session);
                GtaLog.debugLog("guestUuid:" + session.getUuid());
                GtaLog.debugLog("guestUsername:" + this.user.getUsername());
                Account sdGuestAccount = Tools.getSDGuestAccount(this.context);
                // SD卡中没有游客账号，或其用户名与当前登录用户名一致时，更新SD卡中的游客账号
                if (sdGuestAccount == null || this.user.getUsername().equals(sdGuestAccount.getUsername())) {
                    // The stored User holds the session uuid as well as the name and password. For
                    // example, if the card holds "guestA" and this login is "guestB", nothing is
                    // written.
                    Tools.setUpdateSDGuestAccount(this.context, new User(this.user.getUsername(), this.user.getPassword(), session.getUuid()));
                }

                GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
                AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                // Type 0 matches the 0 passed as the first argument to o throughout this file.
                authInfo.setAccountType(0);
                authInfo.setChildrenAccount(session.getChildrenAccount());
                // The exit flags are set and the activity is finished before the caller is
                // notified; the context is still passed to i, k and g afterwards.
                if (this.context instanceof SdkActivity) {
                    Constants.LOGIN_MODEL_EXIT = 1;
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                    ((SdkActivity) this.context).finish();
                }

                // Called on both branches below, unlike in the restore flow, which never calls i.
                LoginManager.i(this.manager, this.context);
                InitConfig isOpenActivationCode = SdkConfig.getInstance().getIsOpenActivationCode();
                // The activation check runs only when the config exists and its value is exactly
                // "1"; any other value takes the direct-success branch.
                if (isOpenActivationCode != null && isOpenActivationCode.getValue().equals("1")) {
                    // On this branch g is not called and no success analysis is sent; the caller's
                    // outcome waits for the listener.
                    LoginManager.k(this.manager, this.context, session, new OnCommonListener() {
                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            if (callback != null) {
                                callback.onFailed(code, msg);
                            }
                            LoginManager.o(manager, 0, 1, code, "请求判断是否激活接口返回失败" + msg);
                        }

                        @Override
                        public void onSuccess(int code, String msg) {
                            if (code == 0) {  // 已激活
                                GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                if (callback != null) {
                                    callback.onSuccess(authInfo);
                                }
                            } else {// 未激活
                                // The caller's callback is not invoked here; authInfo is handed to
                                // activationCode instead.
                                manager.activationCode(context, authInfo);
                                GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                            }
                        }
                    });
                } else {
                    LoginManager.g(this.manager, this.context, session.getAction(), true);
                    // The success analysis reports are sent only when a callback exists.
                    if (this.callback != null) {
                        this.callback.onSuccess(authInfo);
                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                        GtaAnalysisUtils.getInstance().reportThird("GuestSuccess", "服务端返回游客登录成功", "3.3.1", response.getDesc());
                    }
                }
            } catch (DbException e) {
                // Storage failures are reported as -1 rather than Errors.DATA.
                if (this.callback != null) {
                    this.callback.onFailed(-1, "GtaSDK游客登录失败,数据存储异常");
                }

                GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", response.getDesc());
                // The monitor receives the reply's own status and description even though the
                // server reported success, because the failure was in local storage.
                GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed", "游客登录失败，参数解析异常", response.getStatus(), response.getDesc());
                GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", response.getDesc());
                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", response.getDesc());
                LoginManager.o(this.manager, 0, 1, -1, "DbException:" + e.getMessage());
            }
        } else if (response != null && response.isAccountDelete()) {
            // The restore token and end time come from the session of a reply flagged as a deleted
            // account and are handed on to accountDelete.
            String restoreToken = response.getSession().getRestoreToken();
            String endTime = response.getSession().getEndTime();
            GtaLog.d("login->verify:restoreToken:" + restoreToken);
            GtaLog.d("login->verify:EndTime:" + endTime);
            // Only onSuccess is overridden; it repeats the normal success steps with the restored
            // session, without calling i and with empty descriptions in its reports.
            this.manager.accountDelete(this.context, restoreToken, endTime, new AccountRestoreCallback() {
                @Override
                public void onSuccess(final Session session) {
                    LogoutManager.getInstance().logoutOAthAccount();

                    try {
                        LoginManager.p(manager, session, user, 0);
                        LoginManager.s(manager, context, session);
                        GtaLog.debugLog("guestUuid:" + session.getUuid());
                        GtaLog.debugLog("guestUsername:" + user.getUsername());

                        Account sdGuestAccount = Tools.getSDGuestAccount(context);
                        // SD卡中没有游客账号，或其用户名与当前登录用户名一致时，更新SD卡中的游客账号
                        if (sdGuestAccount == null || user.getUsername().equals(sdGuestAccount.getUsername())) {
                            Tools.setUpdateSDGuestAccount(context, new User(user.getUsername(), user.getPassword(), session.getUuid()));
                        }

                        GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
                        // Declared final because the activation listener below captures it.
                        final AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                        authInfo.setAccountType(0);
                        authInfo.setChildrenAccount(session.getChildrenAccount());
                        if (context instanceof SdkActivity) {
                            Constants.LOGIN_MODEL_EXIT = 1;
                            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                            ((SdkActivity) context).finish();
                        }
                        // Read from SdkConfig again at restore time, so a value changed in the
                        // meantime is used here.
                        final InitConfig isOpenActivationCode = SdkConfig.getInstance().getIsOpenActivationCode();
                        if (isOpenActivationCode != null && isOpenActivationCode.getValue().equals("1")) {
                            LoginManager.k(manager, context, session, new OnCommonListener() {
                                @Override
                                public void onFailed(int code, String msg) {
                                    super.onFailed(code, msg);
                                    if (callback != null) {
                                        callback.onFailed(code, msg);
                                    }
                                    LoginManager.o(manager, 0, 1, code, "请求判断是否激活接口返回失败" + msg);
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    if (code == 0) {  // 已激活
                                        GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
                                        if (callback != null) {
                                            callback.onSuccess(authInfo);
                                        }
                                    } else {// 未激活
                                        manager.activationCode(context, authInfo);
                                        GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
                                    }
                                }
                            });
                        } else {
                            // As in the normal branch, g and the success reports run only when
                            // activation checking is off.
                            LoginManager.g(manager, context, session.getAction(), true);
                            if (callback != null) {
                                callback.onSuccess(authInfo);
                                GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                                GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
                                GtaAnalysisUtils.getInstance().reportThird("GuestSuccess", "服务端返回游客登录成功", "3.3.1", "");
                            }
                        }

                    } catch (DbException e) {
                        if (callback != null) {
                            callback.onFailed(-1, "GtaSDK游客登录失败,数据存储异常");
                        }

                        // Unlike the normal branch's storage failure, no monitor report is sent
                        // here.
                        GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", "");
                        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", "");
                        GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "");
                        LoginManager.o(manager, 0, 1, -1, "DbException:" + e.getMessage());
                    }

                }
            });
        } else if (response != null && response.getStatus() == 298) {
            try {
                // If delete throws, the account is not cleared and no toast is shown, but the
                // callback and o below still run because they sit outside the try.
                LoginManager.e(this.manager).delete(this.account);
                SdkConfig.getInstance().setLoginAccount(null);
                ToastUtils.show(this.context, response.getDesc());
            } catch (DbException e) {
                e.printStackTrace();
            }

            if (this.callback != null) {
                // Status 298 is reported as Errors.DATA with the server's description.
                this.callback.onFailed(Errors.DATA, response.getDesc());
            }

            LoginManager.o(this.manager, 0, 1, response.getStatus(), response.getDesc());
        } else {
            // l gets the first chance at any other reply; when it returns true, the caller is not
            // notified here.
            boolean handled = LoginManager.l(this.manager, this.context, this.callback, response, this.user.getUsername());
            if (this.callback != null && !handled) {
                // A null reply gets a fixed message; a non-null one also shows its description as
                // a toast.
                this.callback.onFailed(Errors.DATA, response == null ? "GtaSDK游客登录失败,服务端返回结果为空" : response.getDesc());
                if (response != null) {
                    ToastUtils.show(this.context, response.getDesc());
                }
            }

            // These reports and the call to o are sent whether or not l handled the reply, using
            // -1 as the status when the reply is null.
            GtaAnalysisUtils.getInstance().reportThird("GuestLoginFailed", "服务端返回游客登录失败", "4.3.1", response != null ? response.getDesc() : "游客登录失败页,返回数据为空");
            GtaMonitorUtils.getInstance().reportMonitor("GuestLoginFailed", "服务端返回游客登录失败", response != null ? response.getStatus() : -1, response != null ? response.getDesc() : "游客登录失败页,返回数据为空");
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3");
            LoginManager.o(this.manager, 0, 1, response != null ? response.getStatus() : -1, response != null ? response.getDesc() : "游客登录失败页,返回数据为空");
        }

    }

}
