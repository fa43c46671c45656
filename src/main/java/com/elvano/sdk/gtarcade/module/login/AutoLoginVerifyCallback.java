/*
 * Handles the server's answer to an auto-login verify request and turns it into LoginManager
 * actions and callbacks; the HTTP method, URL and params go to the RetryProgressRequestCallback
 * superclass. A successful response with a session builds an AuthInfo, may save session keys and
 * mark the login, sends analytics by account type, then either starts activation or reports
 * success. An account-delete response goes through accountDelete, whose restore callback repeats
 * that same path, status 298 wipes the stored account, and other failures report an auto-login
 * failure. The shared AutomicBoolean decides whether this response may still change login state or
 * open the login UI.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

/**
 * 认证接口回调
 */
class AutoLoginVerifyCallback extends RetryProgressRequestCallback<SessionResponse> {

    final Account account;
    final Context context;
    final LoginManager loginManager;
    /**
     * Login type label, and only the value "autologin" makes a successful verify save the
     * account's session id and key to preferences.
     */
    final String type;
    /**
     * Shared flag read on each outcome: when it is false, success skips onLoginSuccess and the
     * invalid-session redirect, and a plain failure leaves preferences and the login UI alone.
     */
    final AutomicBoolean automicBoolean;
    /**
     * Passed unchanged to onLoginSuccess.
     */
    final int sequence;


    /**
     * The first Context goes only to the superclass request, while context1 is the one kept and
     * used for preferences, dialogs and the login UI.
     */
    AutoLoginVerifyCallback(LoginManager loginManager,Context context, HttpRequest.HttpMethod httpMethod,
                            String serviceUrl, RequestParams params,Context context1, Account account, AutomicBoolean automicBoolean, String autoLogin, int autoLoginSequence) {
        super(context, httpMethod, serviceUrl, params);
        this.loginManager = loginManager;
        this.context = context1;
        this.account = account;
        this.automicBoolean = automicBoolean;
        this.type = autoLogin;
        this.sequence = autoLoginSequence;
    }

    @Override
    protected void dissmissDialog() {
        // Instead of closing a dialog, this only sets the global VERIFY_MODEL_EXIT flag to 1, and
        // only when the kept context is an Activity.
        if (context instanceof Activity) {
            Constants.VERIFY_MODEL_EXIT = 1;
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        //获取自动登录回调监听
        if (loginManager.getCallback()!=null){
            loginManager.getCallback().onFailed(-1, "GtaSDK自动登录失败,请求取消");
        }
        loginManager.reportLoginResult(5, 1, -1, "GtaSDK自动登录失败,请求取消");

    }

    @Override
    public void onFailure(HttpException e, String msg) {
        GtaLog.e("login verify onFailure:" + e.getMessage() + "   msg:" + msg);
        // The failure is reported with 0 as the second argument, unlike the 1 used on cancel, and
        // before the superclass handling runs.
        loginManager.reportLoginResult(5, 0, e.getExceptionCode(), msg + e.getMessage());
        super.onFailure(e,msg);
    }

    @Override
    public void onFailure2(HttpException e, String msg) {
        GtaLog.e("login verify onFailure2 error:" + e.getMessage());
        super.onFailure2(e, msg);

        //获取自动登录回调监听
        if (loginManager.getCallback()!=null){
            loginManager.getCallback().onFailed(-1,"GtaSDK自动登录失败, msg = "+msg);
        }
        loginManager.onAutoLoginFailed(account, msg,e.getExceptionCode());

    }

    @Override
    public void onSuccess(SessionResponse sessionResponse) {
        super.onSuccess(sessionResponse);
        // Four outcomes are checked in order: success, account deleted, status 298, and everything
        // else, including a null response.
        if (sessionResponse != null && sessionResponse.isSuccess()) {
            GtaLog.d("verifyLoginSuccess:" + sessionResponse.getStatus() + "|" + sessionResponse.getDesc());
            Session session = sessionResponse.getSession();
            if (session != null) {
                AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                authInfo.setAccountType(account.getType());
                authInfo.setUserId(account.getAuthUser());
                authInfo.setChildrenAccount(session.getChildrenAccount());

                // An invalid session opens the login UI and returns before any callback, but only
                // while the flag is set; otherwise the code carries on as if the session were
                // valid.
                if (!loginManager.isSessionValid(session)) {
                    if (automicBoolean.get()) {
                        loginManager.loginUi(context);
                        return;
                    }
                }
                if (automicBoolean.get()) {
                    // The saved id and key come from the stored account, not from the new session,
                    // and the activation branch below reads sessionId back from preferences.
                    if ("autologin".equals(type)) {
                        GtaLog.d("登录成功保存的SessionId==" + account.getSessionId());
                        PreferenceTools.saveString(context, "sessionId", account.getSessionId());
                        PreferenceTools.saveString(context, "sessionKey", account.getSessionKey());

                    }

                    loginManager.onLoginSuccess(context, session, sequence);
                }
                // The loading dialog is dismissed whatever the flag's value.
                loginManager.dismissLoadingDialog(context);

                GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                GtaAnalysisUtils.getInstance().reportSecond("AutoLoginSuccess", "自动登录成功", "3.2");
                // Each listed account type maps to its own third-level event; for example type 2
                // reports AutoFbSuccess with code 3.2.3, and an unlisted type reports no
                // third-level event.
                if (account.getType() == 2) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoFbSuccess", "服务端返回自动FB登录成功", "3.2.3");
                } else if (account.getType() == 4) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoGoogleSuccess", "服务端返回自动Google登录成功", "3.2.4");
                } else if (account.getType() == 3) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoTwitterSuccess", "服务端返回自动Twitter登录成功", "3.2.5");
                } else if (account.getType() == 0) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoGuestSuccess", "服务端返回自动游客登录成功", "3.2.1");

                } else if (account.getType() == 1) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoGtaSuccess", "服务端返回自动GTA登录成功", "3.2.2");

                }else if (account.getType() == 7) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoDmmSuccess", "服务端返回自动Dmm登录成功", "3.2.8");

                }else if (account.getType() == 9) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoNaverSuccess", "服务端返回自动Naver登录成功", "3.2.9");

                }else if (account.getType() == 11) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoVKSuccess", "服务端返回自动VK登录成功", "3.2.10");

                }else if (account.getType() == 10) {
                    GtaAnalysisUtils.getInstance().reportThird("AutoHuaweiSuccess", "服务端返回自动Huawei登录成功", "3.2.11");

                }

                GtaLog.i("小登返回 loginTs : " + session.getLoginTs());

                InitConfig initConfig = SdkConfig.getInstance().getIsOpenActivationCode();
                // Activation runs only when the config value is exactly "1". The session id is
                // first replaced by the one in preferences, which is either the value just saved
                // or an older one, and success is then left to AutoLoginActivationCallback.
                if (initConfig != null && "1".equals(initConfig.getValue())) {
                    session.setSessionId(PreferenceTools.getString(context, "sessionId"));
                    loginManager.activate(context,session,new AutoLoginActivationCallback(this, authInfo));
                } else {
                    // Without activation, the login is recorded with the session's action and the
                    // guest flag, and success goes straight to the callback.
                    loginManager.recordLogin(context, session.getAction(), account.isGuest());
                    if (loginManager.getCallback() != null) {
                        loginManager.getCallback().onSuccess(
                                authInfo);
                    }
                }


            } else {
                //获取自动登录回调监听
                if (loginManager.getCallback()!=null){
                    loginManager.getCallback().onFailed(-1, "GtaSDK自动登录失败,session为空");
                }
                loginManager.onAutoLoginFailed(account, "GtaSDK自动登录失败,session为空",-1);
            }

        } else if (sessionResponse != null && sessionResponse.isAccountDelete()) {
            // The restore token and end time come from the response's session and are passed to
            // accountDelete, whose callback repeats the success path above for the session it gets
            // back.
            String restoreToken = sessionResponse.getSession().getRestoreToken();
            String endTime = sessionResponse.getSession().getEndTime();
            GtaLog.d("login->verify:restoreToken:" + restoreToken);
            GtaLog.d("login->verify:EndTime:" + endTime);
            loginManager.accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                @Override
                public void onSuccess(Session session) {

                    if (session != null) {
                        AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                        authInfo.setAccountType(account.getType());
                        authInfo.setUserId(account.getAuthUser());
                        authInfo.setChildrenAccount(session.getChildrenAccount());

                        // Same rule as the direct path: an invalid session opens the login UI only
                        // while the flag is set, and otherwise processing continues.
                        if (!loginManager.isSessionValid(session)) {
                            if (automicBoolean.get()) {
                                loginManager.loginUi(context);
                                return;
                            }
                        }
                        if (automicBoolean.get()) {
                            // As in the direct path, only the "autologin" type saves the account's
                            // session id and key before onLoginSuccess.
                            if ("autologin".equals(type)) {
                                GtaLog.d("登录成功保存的SessionId==" + account.getSessionId());
                                PreferenceTools.saveString(context, "sessionId", account.getSessionId());
                                PreferenceTools.saveString(context, "sessionKey", account.getSessionKey());

                            }

                            loginManager.onLoginSuccess(context, session, sequence);
                        }
                        loginManager.dismissLoadingDialog(context);

                        GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
                        GtaAnalysisUtils.getInstance().reportSecond("AutoLoginSuccess", "自动登录成功", "3.2");
                        if (account.getType() == 2) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoFbSuccess", "服务端返回自动FB登录成功", "3.2.3");
                        } else if (account.getType() == 4) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoGoogleSuccess", "服务端返回自动Google登录成功", "3.2.4");

                        } else if (account.getType() == 3) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoTwitterSuccess", "服务端返回自动Twitter登录成功", "3.2.5");

                        } else if (account.getType() == 0) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoGuestSuccess", "服务端返回自动游客登录成功", "3.2.1");
                        } else if (account.getType() == 1) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoGtaSuccess", "服务端返回自动GTA登录成功", "3.2.2");

                        }else if (account.getType() == 7) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoDmmSuccess", "服务端返回自动Dmm登录成功", "3.2.8");

                        }else if (account.getType() == 9) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoNaverSuccess", "服务端返回自动Naver登录成功", "3.2.9");

                        }else if (account.getType() == 11) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoVKSuccess", "服务端返回自动VK登录成功", "3.2.10");

                        }else if (account.getType() == 10) {
                            GtaAnalysisUtils.getInstance().reportThird("AutoHuaweiSuccess", "服务端返回自动Huawei登录成功", "3.2.11");

                        }


                        GtaLog.i("小登返回 loginTs : " + session.getLoginTs());

                        InitConfig initConfig = SdkConfig.getInstance().getIsOpenActivationCode();
                        if (initConfig != null && "1".equals(initConfig.getValue())) {
                            session.setSessionId(PreferenceTools.getString(context, "sessionId"));
                            // Here 'this' is the anonymous AccountRestoreCallback, so
                            // AutoLoginRestoreListener receives that object rather than the verify
                            // callback.
                            loginManager.activate(context,session,new AutoLoginRestoreListener(this, authInfo));
                        } else {
                            loginManager.recordLogin(context, session.getAction(), account.isGuest());
                            if (loginManager.getCallback() != null) {
                                loginManager.getCallback().onSuccess(
                                        authInfo);
                            }
                        }


                    } else {
                        //获取自动登录回调监听
                        if (loginManager.getCallback()!=null){
                            // A restore that yields no session fails the auto-login with code -1,
                            // as in the direct path.
                            loginManager.getCallback().onFailed(-1, "GtaSDK自动登录失败,session为空");
                        }
                        loginManager.onAutoLoginFailed(account, "GtaSDK自动登录失败,session为空",-1);
                    }




                }
            });
        } else if (sessionResponse != null && sessionResponse.getStatus() == 298) {
            // Status 298 removes the account from the DAO and deletes its stored copy for type 1
            // (by username) or type 0. It then clears preferences and the login account and shows
            // the server's description.
            try {
                loginManager.getAccountDao().delete(account);
                if (account.getType() == 1){
                    SDCardUtils.deleteGtaAccount(context,account.getUsername());
                }else if (account.getType() == 0){
                    SDCardUtils.deleteGuestNew(context);
                }
                PreferenceTools.clear(context);
                SdkConfig.getInstance().setLoginAccount(null);
                ToastUtils.show(context, sessionResponse.getDesc());
            } catch (DbException e) {
                // A database error is only printed, and the login UI below opens either way.
                e.printStackTrace();
            }
            loginManager.loginUi(context);
        } else {
            // Any other outcome clears preferences and the login account and opens the login UI
            // only while the flag is set, then reports the failure in every case.
            if (automicBoolean.get()) {
                PreferenceTools.clear(context);
                SdkConfig.getInstance().setLoginAccount(null);
                loginManager.loginUi(context);
            }
            if (sessionResponse != null) {
                // The server's own description and status are used when a response exists, and a
                // null response reports -1 with a fixed message.
                loginManager.onAutoLoginFailed(account,sessionResponse.getDesc(),sessionResponse.getStatus());
            }else {
                loginManager.onAutoLoginFailed(account, "GtaSDK自动登录失败,服务端返回数据为空",-1);
            }

        }

    }




}
