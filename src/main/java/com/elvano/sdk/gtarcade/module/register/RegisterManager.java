/*
 * Checks whether a user name is available, registers guest accounts, and opens the register,
 * password-settings and risk-control screens inside SdkActivity, choosing the screen through a
 * "model" extra that holds a class name. One lazily created instance owns a single GtarcadeHttp
 * client that both network calls use. checkAccount posts a user name and passes the AccountStatus
 * to the listener only on success; otherwise it shows a toast and reports analytics.
 * registerGuestAccount posts device and channel data through a RetryProgressRequestCallback. On
 * success it notifies the listener and reports success analytics. On failure it goes through
 * notifyGuestRegisterFailed and the monitor, and for statuses 312 and 313 it calls registerRisk,
 * which opens the risk-control screen.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.monitor.MonitorData;
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/*
 *  注册业务管理类
 */
public final class RegisterManager {
    
    /**
     * Set on the first getInstance call; the synchronized getter keeps a single instance and so a
     * single mHttpUtils.
     */
    private static RegisterManager registerManager; // 单例对象
    private GtarcadeHttp mHttpUtils;
    
    private RegisterManager() {
        mHttpUtils = new GtarcadeHttp();
    }
    
    public synchronized static RegisterManager getInstance() {
        if (registerManager == null) {
            registerManager = new RegisterManager();
        }
        return registerManager;
    }
    
    /**
     * 检测账号是否可用
     *
     * @param context
     * @param username 账号
     * @param listener
     */
    public void checkAccount(final Context context, final String username,
                             final OnRequestListener<AccountStatus> listener) {
        // The short overload always shows the loading dialog.
        checkAccount(context, username, true, listener);
    }
    
    /**
     * 检测账号是否可用
     *
     * @param context
     * @param username   账号
     * @param showLoding 请求接口时 是否展示loading 框
     * @param listener
     */
    public void checkAccount(final Context context, final String username, boolean showLoding,
                             final OnRequestListener<AccountStatus> listener) {
        // Only the user name is set here; Tools.completeRequest adds whatever common fields the
        // body needs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        Tools.completeRequest(params);
        
        // showLoding is passed to ProgressRequestCallback and decides whether the "gta_detecting"
        // progress text is shown.
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service-host.example/sdk/v4/checkAccount", params,
                new ProgressRequestCallback<CheckAccountResponse>(context, Tools.getString(context, "gta_detecting"),
                        showLoding) {
                    
                    @Override
                    public void onSuccess(CheckAccountResponse response) {
                        super.onSuccess(response);
                        // A null response and a failed status both end without calling the
                        // listener, so callers hear only about success. Both failures report to
                        // analytics with step "2"; the null case uses status "-1".
                        if (response == null) {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            GtaAnalysisUtils.getInstance().reportRegister(context, "到达检测账号是否存在失败页", "gta", "registerfail", "2", "-1", "检测账号是否存在失败,服务端返回数据为空");
                            return;
                        }
                        if (response.isSuccess()) {
                            // The AccountStatus is handed to the listener as returned, without
                            // checks.
                            AccountStatus accountStatus = response.getAccountStatus();
                            
                            if (listener != null) {
                                listener.onSuccess(accountStatus);
                            }
                        } else {
                            // The server's own desc is shown as the toast and sent as the
                            // analytics detail, along with its status as a string.
                            ToastUtils.show(context, response.getDesc());
                            GtaAnalysisUtils.getInstance().reportRegister(context, "到达检测账号是否存在失败页", "gta", "registerfail", "2", String.valueOf(response.getStatus()), response.getDesc());
                        }
                    }
                });
    }
    
    /**
     * Opens the password-settings screen with the phone number and code as extras. If the caller
     * is an Activity, it then closes that Activity.
     */
    public void newPasswordSettings(Context context, String mobile, String mobileCode) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.PasswordSettingsModel");
        intent.putExtra("mobile", mobile);
        intent.putExtra("mobile_code_key", mobileCode);
        context.startActivity(intent);
        // Only an Activity can be finished; a plain Context just starts the new screen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
    
    /**
     * 跳转通用注册界面
     *
     * @param context
     * @param goToPage 传给注册界面的跳转页面
     */
    public void register(Context context, String goToPage) {
        // Analytics are reported at three levels, "5", "5.1" and "5.1.10", before the register
        // screen opens.
        GtaAnalysisUtils.getInstance().reportFirst("Register", "注册", "5");
        GtaAnalysisUtils.getInstance().reportSecond("GtaRegister", "Gta账号注册", "5.1");
        GtaAnalysisUtils.getInstance().reportThird("StartGtaRegister", "开始账号注册", "5.1.10");
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RegisterModelNew");
        intent.putExtra("go_to_page", goToPage);
        // NEW_TASK is required when startActivity is called from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        
    }
    
    /**
     * 快速游戏注册游客账号
     *
     * @param context
     * @param isOauthGuestLogin 是否 一键登录
     * @param listener
     */
    public void registerGuestAccount(final Context context, boolean isOauthGuestLogin, final OnRequestListener<User> listener) {
        // Analytics "5", "5.2" and "5.2.1" mark the start of a guest registration; success reports
        // "6.*" and failure reports "7.*".
        GtaAnalysisUtils.getInstance().reportFirst("Register", "注册", "5");
        GtaAnalysisUtils.getInstance().reportSecond("GuestRegister", "游客账号注册", "5.2");
        GtaAnalysisUtils.getInstance().reportThird("StartGuestRegister", "开始游客账号注册", "5.2.1");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "6");
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        // channel_id and op_id are added only when the SDK config gives a non-empty value;
        // otherwise the field is omitted rather than sent empty.
        String channelId = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        
        String opId = SdkManager.getInstance().getConfig().getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        
        params.addBodyParameter("elvano_id", Tools.getElvanoId(context));
        params.addBodyParameter("third_device_id", Tools.getShumeiId(context));
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        // Called after every optional field has been decided, so the body is complete when it
        // runs.
        Tools.completeRequest(params);
        // The callback gets the same method, URL and params as the request.
        // Tools.isGuestLoginShowLoading(isOauthGuestLogin) decides whether loading is shown.
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service-host.example/sdk/v6/register",
                params, new RetryProgressRequestCallback<RegisterResponse>(context,
                        Tools.getString(context, "gta_registering"), Tools.isGuestLoginShowLoading(isOauthGuestLogin), HttpRequest.HttpMethod.POST, "https://sdk.service-host.example/sdk/v6/register", params) {
                    
                    @Override
                    public void onSuccess(RegisterResponse response) {
                        super.onSuccess(response);
                        // On a null response the toast shows and failure analytics go out with -1.
                        // Monitor code "100156" is reported with the developer category.
                        // loginFailed runs only for a one-click guest login, and the listener is
                        // never called.
                        if (response == null) {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            
                            notifyGuestRegisterFailed(RegisterManager.this, "游客注册失败,服务端返回数据为空", -1);
                            
                            MonitorData monitorData = new MonitorData.Builder("guest",
                                    "server", "developer")
                                    .excCode("100156")
                                    .excTitle("游客注册接口返回失败")
                                    .excDesc("游客注册接口返回失败,code=-1")
                                    .excDetail("失败详情：" + "服务端返回数据为空")
                                    .build();
                            MonitorUtils.getInstance().report(monitorData);
                            
                            if (isOauthGuestLogin) {
                                LoginManager.getInstance().loginFailed("注册失败,游客注册接口返回为空");
                            }
                            return;
                        }
                        // The user name and desc are logged whenever a user object exists, even on
                        // a failed status.
                        if (response.getUser() != null) {
                            // 不把密码写进日志
                            GtaLog.d("registerGuest:" + response.getUser().getUsername()
                                    + "|desc:" + response.getDesc());
                        }
                        
                        // The return on success skips all of the failure reporting and risk
                        // handling below.
                        if (response.isSuccess()) {
                            if (listener != null) {
                                listener.onSuccess(response.getUser());
                            }
                            GtaAnalysisUtils.getInstance().reportFirst("RegistrationSuccess", "注册成功", "6");
                            GtaAnalysisUtils.getInstance().reportSecond("GuestRegisterSuccess", "游客账号注册成功", "6.2");
                            GtaAnalysisUtils.getInstance().reportThird("GuestLoginSuccess", "完成游客账号注册", "6.2.1");
                            return;
                        }
                        // Every non-success status is reported to analytics and to the monitor
                        // (code "100156", user category) before the branch on its value.
                        notifyGuestRegisterFailed(RegisterManager.this, "注册游客账号被风控，注册失败,游客注册接口返回 status = "
                                        + response.getStatus() + " msg = " + response.getDesc(),
                                response.getStatus());
                        
                        MonitorData monitorData = new MonitorData.Builder("guest",
                                "server", "user")
                                .excCode("100156")
                                .excThirdCode(String.valueOf(response.getStatus()))
                                .excTitle("游客注册接口返回失败")
                                .excDesc("游客注册接口返回失败，code=" + response.getStatus())
                                .excDetail("失败详情：" + response.getStatus())
                                .build();
                        MonitorUtils.getInstance().report(monitorData);
                        
                        // 312、313 为风控状态
                        if (response.getStatus() == 312
                                || response.getStatus() == 313) {
                            // Statuses 312 and 313 both open the risk-control screen, with the
                            // status passed as register_risk_type.
                            registerRisk(context, response.getStatus());
                            // Status 312 always fails the login flow; 313 fails it only for a
                            // one-click guest login. For example, status 313 with
                            // isOauthGuestLogin false opens the risk screen, calls no loginFailed
                            // and keeps the current activity.
                            if (response.getStatus() == 312 || isOauthGuestLogin) {
                                LoginManager.getInstance().loginFailed("注册游客账号被风控，注册失败,游客注册接口返回 status = "
                                        + response.getStatus());
                            }
                        } else {
                            // For any other status, the login flow fails only when this is a
                            // one-click login, the server desc is shown, and the return skips the
                            // 312 exit handling.
                            if (isOauthGuestLogin) {
                                LoginManager.getInstance().loginFailed("注册失败,游客注册接口返回 status = " + response.getStatus());
                            }
                            ToastUtils.show(context, response.getDesc());
                            return;
                        }
                        
                        // Only status 312 inside an SdkActivity sets both static exit flags to 1
                        // and then closes that activity; with 313 the activity stays open.
                        if (response.getStatus() == 312 && context instanceof SdkActivity) {
                            GtaLog.d("response.getStatus() == 312");
                            Constants.LOGIN_MODEL_EXIT = 1;
                            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                            ((SdkActivity) context).finish();
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // This override only logs and defers to the parent; the listener and the
                        // failure reports are tied to onFailure2.
                        GtaLog.e("registerGuest onFailure error:" + e.getMessage());
                        super.onFailure(e, msg);
                    }
                    
                    @Override
                    public void onFailure2(HttpException e, String msg) {
                        // Transport failures give the listener -1, report monitor code "100155"
                        // with the exception code, and send the failure analytics. This path
                        // itself shows no toast and calls no LoginManager.loginFailed.
                        GtaLog.e("registerGuest onFailure2 error:" + e.getMessage());
                        super.onFailure2(e, msg);
                        if (listener != null) {
                            listener.onFailed(-1);
                        }
                        
                        MonitorData monitorData = new MonitorData.Builder("guest",
                                "server", "user")
                                .excCode("100155")
                                .excThirdCode(String.valueOf(e.getExceptionCode()))
                                .excTitle("游客注册接口返回失败")
                                .excDesc("游客注册接口返回失败，code=" + e.getExceptionCode())
                                .excDetail("失败详情：" + e.getMessage())
                                .build();
                        MonitorUtils.getInstance().report(monitorData);
                        
                        notifyGuestRegisterFailed(RegisterManager.this, msg, e.getExceptionCode());
                    }
                });
    }
    
    /**
     * Static entry point that forwards to the private guestRegisterFailed on the given manager;
     * every call in this class passes RegisterManager.this.
     */
    public static void notifyGuestRegisterFailed(RegisterManager manager, String msg, int status) {
        manager.guestRegisterFailed(msg, status);
    }
    
    /**
     * One failure is reported to two sinks: analytics levels "7", "7.2" and "7.2.1" carrying msg,
     * and the "guestRegisterFailed" monitor event carrying status and msg. For a 313 response,
     * status is 313 and msg is the risk text built in onSuccess.
     */
    private void guestRegisterFailed(String msg, int status) {
        GtaAnalysisUtils.getInstance().reportFirst("RegistrationFailed", "注册失败", "7");
        GtaAnalysisUtils.getInstance().reportSecond("GuestRegisterFailed", "游客账号注册失败", "7.2");
        GtaAnalysisUtils.getInstance().reportThird("GuestRegisterFailedDetail", "游客账号注册失败详情", "7.2.1", msg);
        
        GtaMonitorUtils.getInstance().reportMonitor("guestRegisterFailed",
                "游客账号注册失败",
                status, msg);
    }
    
    /**
     * Opens the risk-control screen with risk as an int extra. NEW_TASK lets this start from the
     * non-Activity context that the register callback may hold.
     */
    public void registerRisk(Context context, int risk) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RiskControlModel");
        intent.putExtra("register_risk_type", risk);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
}
