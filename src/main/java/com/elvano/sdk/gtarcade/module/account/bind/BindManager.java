/*
 * Drives the email-binding flow for the current SDK account. bindEmail decides whether to check
 * the email binding directly or, for guest accounts, to first query linked providers and possibly
 * send the guest to the account-upgrade flow; checkBindEmail then opens either the success screen
 * or the email entry screen. Screens are opened by starting SdkActivity with a "model" extra
 * naming the class it should host. The request methods post form parameters and report outcomes
 * through listeners, toasts, analytics and monitor events, while the callback given to bindEmail
 * waits in a field until bindSuccessCallbacl or bindFailureCallback delivers it once and clears
 * it.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.BindInfo;
import com.elvano.sdk.gtarcade.module.base.response.BindResponse;

import org.json.JSONObject;

/**
 * One eagerly built instance is shared by every getInstance caller, so its bindEmailCallback field
 * is shared too; a second bindEmail call before the first flow ends replaces the pending callback.
 */
public class BindManager {
    /**
     * Built in the constructor, and rebuilt by init only if null; only checkBind sends through it,
     * the other request methods create their own local GtarcadeHttp.
     */
    private GtarcadeHttp mHttpUtils;
    /**
     * Pending receiver for the bindEmail result; it is called at most once, because both delivery
     * methods set it back to null after calling it.
     */
    private BindEmailCallback bindEmailCallback;

    public static BindManager getInstance() {
        return InstanceImpl.getInstance4();
    }

    /**
     * Holder idiom: mInstance is created when InstanceImpl is first initialised, which the JVM
     * does once and thread-safely on the first getInstance call.
     */
    public static class InstanceImpl {
        private static final BindManager mInstance = new BindManager();

        private InstanceImpl() {}

        public static BindManager getInstance4() {
            return mInstance;
        }
    }

    /**
     * Only the exact string "1" counts as linked; null, empty, "0" or "true" all return false.
     */
    private boolean guestIsLink(String status) {
        if (!TextUtils.isEmpty(status) && "1".equals(status)) {
            return true;
        }
        return false;
    }


    private BindManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    private void init() {
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
    }

    /**
     * Does nothing on a null context. FLAG_ACTIVITY_CLEAR_TOP brings an existing SdkActivity
     * forward and clears activities above it instead of stacking another copy; unlike the other
     * launchers it does not add FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
     */
    public void PGSBindSuggestUi(Context context) {
        GtaLog.d("PGSBindSuggestUi");
        if(context == null)return;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.PGSBindSuggestModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the captcha screen and hands it the email under the "email" extra;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public void bindCaptchaUI(Context context,String email) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindCaptchaModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email",email);
        context.startActivity(intent);
    }

    /*
     * 游客账号先查询是否绑定了第三方账号：已绑定则检查邮箱绑定，否则进入账号升级
     * 非游客账号直接检查邮箱绑定
     * */
    public void bindEmail(Context context,BindEmailCallback bcb) {
        // Saved before any request so that screens opened later can answer through
        // bindSuccessCallbacl or bindFailureCallback; this method itself never invokes the
        // callback.
        bindEmailCallback = bcb;
        if(SdkConfig.getInstance().getAccount().isGuest()){
            GtaLog.debugLog("账号升级不删除外部存储游客账号的情况下,游客账号需要先查询该游客账号是否绑定了其他第三方账号");
            // The result is read as a JSON object keyed by provider name, with the value "1"
            // marking a linked provider.
            UpgradeManager.getInstance().queryLinkStatus(context, new LinkStatusCallback() {
                @Override
                public void onFailed(int status, String msg) {
                    GtaLog.debugLog("账号绑定状态查询失败,status: "+status+" ,msg: "+msg);
                    // A failed status query is treated like having no links: email checking is
                    // skipped and the guest goes straight to the upgrade flow.
                    UpgradeManager.getInstance().guestBindUpgrade(context,null);
                }

                @Override
                public void onSuccess(String result) {
                    GtaLog.debugLog("账号绑定状态查询成功,result: "+result);
                    boolean boolGta = false;
                    boolean boolFB = false;
                    boolean boolGG = false;
                    boolean boolTW = false;
                    boolean boolDMM = false;
                    boolean boolNA = false;
                    boolean boolHW = false;
                    boolean boolVK = false;
                    boolean boolPgs = false;
                    try {
                        // getString throws when a key is missing, so one absent provider key
                        // aborts parsing and the flow falls through to the upgrade call below.
                        JSONObject resultJson = new JSONObject(result);
                        //gta facebook google twitter dmm naver huawei vk pgs
                        boolGta = guestIsLink(resultJson.getString("gta"))&&Tools.isShowGtaLogin() ? true : false;
                        // A provider counts only when it is linked and its login is enabled in
                        // this build; for example {"facebook":"1"} with Facebook login hidden
                        // leaves boolFB false.
                        boolFB = guestIsLink(resultJson.getString("facebook"))&&Tools.isShowFacebookLogin(context) ? true : false;
                        boolGG = guestIsLink(resultJson.getString("google"))&&Tools.isShowGoogleLogin(context) ? true : false;
                        boolTW = guestIsLink(resultJson.getString("twitter"))&&Tools.isShowTwitterLogin(context) ? true : false;
                        boolDMM = guestIsLink(resultJson.getString("dmm"))&&Tools.isShowDmmLogin() ? true : false;
                        boolNA = guestIsLink(resultJson.getString("naver"))&&Tools.isShowNaverLogin() ? true : false;
                        boolHW = guestIsLink(resultJson.getString("huawei"))&&Tools.isShowHuaweiLogin() ? true : false;
                        boolVK = guestIsLink(resultJson.getString("vk"))&&Tools.isShowVKLogin(context) ? true : false;
                        boolPgs = guestIsLink(resultJson.getString("pgs"))&&Tools.isShowPGSLogin() ? true : false;
                        // One linked, enabled provider is enough to skip the upgrade and check the
                        // email binding; the return keeps the upgrade call after the try block
                        // from also running.
                        if(boolGta||boolFB||boolGG||boolTW||boolDMM||boolNA||boolHW||boolVK||boolPgs){
                            checkBindEmail(context);
                            return;
                        }
                    }catch (Exception e){
                        GtaLog.debugLog("账号绑定状态查询结果解析失败");
                        e.printStackTrace();
                    }
                    // Reached when no shown provider is linked, or when parsing failed. The flags
                    // above mean "linked", so the upgrade screen builds its own list of the
                    // providers to offer.
                    UpgradeManager.getInstance().guestBindUpgrade(context,null);
                }
            });
        }else{
            // Non-guest accounts skip the provider query entirely.
            checkBindEmail(context);
        }
    }

    public void bindEmailUI(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindEmailModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports failure with a null email and the given message. Copying the field to a local first
     * means the call and the null check use the same reference, and clearing it afterwards makes
     * any later call a no-op.
     */
    public void bindFailureCallback(String msg) {
        BindEmailCallback callback = this.bindEmailCallback;
        if (callback != null) {
            callback.onBindEmail(false, null, msg);
            this.bindEmailCallback = null;
        }
    }

    /**
     * Success counterpart of bindFailureCallback: passes the bound email with a null message and
     * then clears the pending callback the same way.
     */
    public void bindSuccessCallbacl(String email) {
        BindEmailCallback callback = this.bindEmailCallback;
        if (callback != null) {
            callback.onBindEmail(true, email, null);
            this.bindEmailCallback = null;
        }
    }

    /**
     * Uses the Loading variant of the check. A bound email opens the success screen showing that
     * email; every other outcome, including network failure or incomplete bind info, records the
     * analytics events and opens the email entry screen.
     */
    private void checkBindEmail(final Context context){
        requestCheckBindEmailLoading(context, new BindCheckEmailCallback() {
            @Override
            public void onBindCheck(boolean isBind, String content) {
                if(isBind) {
                    BindManager.getInstance().bindSuccessUI(context, content);
                }else {
                    GtaAnalysisUtils.getInstance().reportFirst("Basic","基础功能","10");
                    GtaAnalysisUtils.getInstance().reportSecond("BindEmail","BindEmail","10.4");
                    bindEmailUI(context);
                }
            }
        });
    }

    /**
     * The new screen is started before the caller is finished, and the caller closes only when it
     * is itself an SdkActivity, so the result replaces it; any other context stays open.
     */
    public void guestBindCheckFailUI(Context context,String content){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindCheckFailModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_bind_result_content",content);
        context.startActivity(intent);
        if(context instanceof SdkActivity){
            ((Activity) context).finish();
        }
    }

    /**
     * Carries both the outcome flag and its text; unlike guestBindCheckFailUI it leaves the
     * calling screen open.
     */
    public void guestBindResultUI(Context context,boolean result,String content){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindResultModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_bind_result_content",content);
        intent.putExtra("key_bind_result_flag",result);
        context.startActivity(intent);
    }

    /**
     * Reached from checkBindEmail when the server already reports a complete binding for this
     * account.
     */
    public void bindSuccessUI(Context context, String email) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindSuccessModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email",email);
        context.startActivity(intent);
    }

    /**
     * 校验邮箱是否已存在，secrue 为邮箱地址
     */
    public void checkBind(final Context context, String secrue, final OnRequestListener<BaseResponse> listener) {

        // Unlike the other requests this sends no uuid or session fields, and completeRequest is
        // given no session key.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "email");
        params.addBodyParameter("secure", secrue);
        Tools.completeRequest(params);
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.accounts.example/sdk/v5/chkBind", params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_detecting")) {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        GtaLog.debugLog("status: -2 ,msg:" + msg);
                        // Network failures reach the listener as status -2; the toast is shown
                        // only when there is no listener.
                        if (listener != null) {
                            listener.onFailed(-2, msg);
                        } else {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);
                        // Both a null response and a missing listener end in the generic
                        // data-exception toast, so without a listener even a successful check
                        // shows that toast.
                        if (response != null && listener != null) {
                            GtaLog.debugLog("status: " + response.getStatus() + " ,desc:" + response.getDesc() + " ,desc:" + response.getDesc());
                            if (response.isSuccess()) {
                                listener.onSuccess(response);
                            } else {
                                listener.onFailed(response.getStatus(), response.getDesc());
                            }
                        } else {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                        }
                    }
                });
    }

    /**
     * 绑定邮箱
     *
     * @param context
     * @param email 邮箱地址
     * @param bindcode 验证码
     */
    public void requestBindEmail(final Context context, String email, String bindcode, final BindRequestListener listener) {
        init();
        Account account = SdkConfig.getInstance().getAccount();
        // Stops before any request, with a toast, when no local account exists.
        if (account == null) {
            GtaLog.d("本地 Account 信息为空");
            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
            return;
        }
        String uuid = SdkConfig.getInstance().getAccount().getUuid();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        // bind_type and bind_info match what requestSendCode sends for the same email, so the code
        // requested there is checked against this same binding.
        params.addBodyParameter("bind_type", "2");
        params.addBodyParameter("bind_info", email);
        params.addBodyParameter("bind_code", bindcode);
        // Called once every body parameter is added, with the session key read from preferences,
        // unlike checkBind which passes none.
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));

        GtarcadeHttp mHttpUtils = new GtarcadeHttp();

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.accounts.example/sdk/v4/bind", params, new ProgressRequestCallback<BindResponse>(context, Tools.getString(context, "gta_loading")) {

            @Override
            public void onSuccess(BindResponse response) {
                super.onSuccess(response);
                // Success reaches the listener only when one is given. On a rejected or null
                // response the listener gets no call at all; the user sees the server desc as a
                // toast when a response exists, and monitoring records the status, or -1 when the
                // response is null.
                if (response != null && response.isSuccess()) {
                    if (listener != null) {
                        GtaAnalysisUtils.getInstance().reportThird("BindEmailSuccess","服务端返回绑定邮箱成功结果","10.4.3");
                        listener.onSuccess();
                    }
                } else {
                    GtaAnalysisUtils.getInstance().reportThird("BindEmailfailed","服务端返回绑定邮箱失败结果/用户主动取消","10.4.4");
                    if(response != null){
                        ToastUtils.show(context, response.getDesc());
                        GtaMonitorUtils.getInstance().reportMonitor("bindEmailFailed","服务端返回绑定邮箱失败",response.getStatus(),response.getDesc());
                    }else {
                        GtaMonitorUtils.getInstance().reportMonitor("bindEmailFailed","服务端返回绑定邮箱失败",-1,"服务端返回绑定邮箱失败,服务端返回的response为空");
                    }
                }
            }
        });
    }

    /**
     * Returns at once without a listener, because every outcome is reported only through it. With
     * no account, uuid stays empty and the request is still sent.
     */
    public void requestCheckBindEmail(Context context, final BindCheckEmailCallback listener) {
        if (listener == null) {
            return;
        }
        init();
        String uuid = "";
        if (SdkConfig.getInstance().getAccount() != null) {
            uuid = SdkConfig.getInstance().getAccount().getUuid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("type", "2");
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));

        GtarcadeHttp mHttpUtils = new GtarcadeHttp();

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.accounts.example/sdk/v4/checkEmailBinds", params,
                new RequestCallBack<BindResponse>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {

                        super.onFailure(error, msg);

                        // A network failure reports "not bound" with the error text, then records
                        // the exception code for monitoring.
                        listener.onBindCheck(false, msg);

                        GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",error.getExceptionCode(),msg);
                    }

                    @Override
                    public void onSuccess(BindResponse response) {

                        super.onSuccess(response);

                        if (response != null && response.isSuccess()) {

                            BindInfo bindInfo = response.getBindInfo();

                            GtaLog.d("requestCheckBindEmail绑定结果： " + bindInfo);

                            // All three of uuid, type and email must be non-empty to count as
                            // bound; for example bind info with an email but an empty type reports
                            // "unbind".
                            if (bindInfo != null && !TextUtils.isEmpty(bindInfo.getUuid()) && !TextUtils.isEmpty(bindInfo.getType()) && !TextUtils.isEmpty(bindInfo.getEmail())) {
                                GtaLog.d(bindInfo.getUuid() + ", " + bindInfo.getType() + ", " + bindInfo.getEmail());
                                listener.onBindCheck(true, bindInfo.getEmail());
                            } else {
                                listener.onBindCheck(false, "unbind");
                            }
                        } else {
                            if(response != null){
                                // Rejection text joins status and desc, so status 5 with desc "x"
                                // gives "5, x"; a null response gives a fixed message and
                                // monitoring status -1.
                                listener.onBindCheck(false, response.getStatus() + ", " + response.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",response.getStatus(),response.getDesc());
                            }else {
                                listener.onBindCheck(false, "bind server back failure");
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",-1,"检查当前账号是否绑定邮箱失败,服务端返回的response为空");
                            }

                        }
                    }
                });
    }

    /**
     * Same request and result rules as requestCheckBindEmail, but wrapped in
     * ProgressRequestCallback with the gta_loading text; checkBindEmail uses this variant.
     */
    public void requestCheckBindEmailLoading(Context context, final BindCheckEmailCallback listener) {
        if (listener == null) {
            return;
        }
        init();
        String uuid = "";
        if (SdkConfig.getInstance().getAccount() != null) {
            uuid = SdkConfig.getInstance().getAccount().getUuid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("type", "2");
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));

        GtarcadeHttp mHttpUtils = new GtarcadeHttp();

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.accounts.example/sdk/v4/checkEmailBinds", params,
                new ProgressRequestCallback<BindResponse>(context, Tools.getString(context, "gta_loading")) {
                    @Override
                    public void onFailure(HttpException error, String msg) {

                        super.onFailure(error, msg);

                        listener.onBindCheck(false, msg);
                        GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",error.getExceptionCode(),msg);
                    }

                    @Override
                    public void onSuccess(BindResponse response) {

                        super.onSuccess(response);

                        if (response != null && response.isSuccess()) {

                            BindInfo bindInfo = response.getBindInfo();

                            GtaLog.d("requestCheckBindEmailLoading绑定结果： " + bindInfo);

                            if (bindInfo != null && !TextUtils.isEmpty(bindInfo.getUuid()) && !TextUtils.isEmpty(bindInfo.getType()) && !TextUtils.isEmpty(bindInfo.getEmail())) {
                                GtaLog.d(bindInfo.getUuid() + ", " + bindInfo.getType() + ", " + bindInfo.getEmail());
                                listener.onBindCheck(true, bindInfo.getEmail());
                            } else {
                                listener.onBindCheck(false, "unbind");
                                // Unlike requestCheckBindEmail, a successful response with
                                // incomplete bind info is also reported to monitoring here, using
                                // the response status.
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",response.getStatus(),"返回用户信息异常");
                            }
                        } else {
                            if (response != null) {
                                listener.onBindCheck(false, response.getStatus() + ", " + response.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",response.getStatus(),response.getDesc());
                            } else {
                                listener.onBindCheck(false, "bind server back failure");
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed","检查当前账号是否绑定邮箱失败",-1,"检查当前账号是否绑定邮箱失败,服务端返回的response为空");
                            }

                        }
                    }
                });
    }

    /**
     * Returns silently, with no toast and no listener call, when there is no local account.
     */
    public void requestSendCode(final Context context, String email, final BindRequestListener listener) {
        init();

        Account account = SdkConfig.getInstance().getAccount();
        if (account == null) {
            return;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("bind_type", "2");
        params.addBodyParameter("bind_info", email);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));

        GtarcadeHttp mHttpUtils = new GtarcadeHttp();

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.accounts.example/sdk/v4/send", params, new ProgressRequestCallback<BindResponse>(context, Tools.getString(context, "gta_forgot_sending")) {

            @Override
            public void onSuccess(BindResponse response) {
                super.onSuccess(response);
                // Status 110 is accepted alongside success: its desc is shown as a toast and the
                // listener still gets onSuccess, so a 110 reply both notifies the user and moves
                // the flow on.
                if (response != null && (response.isSuccess() || response.getStatus() == 110)) {

                    if (response.getStatus() == 110) {
                        ToastUtils.show(context, response.getDesc());
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }

                } else {
                    // Other replies show the server desc when a response exists and report it to
                    // monitoring, or report status -1 for a null response; the listener is never
                    // told of the failure.
                    if(response != null){
                        ToastUtils.show(context, response.getDesc());
                        GtaMonitorUtils.getInstance().reportMonitor("sendEmailFailed","服务端返回邮箱发送验证码失败",response.getStatus(),response.getDesc());
                    }else {
                        GtaMonitorUtils.getInstance().reportMonitor("sendEmailFailed","服务端返回邮箱发送验证码失败",-1,"给邮箱发送验证码失败,服务端返回的response为空");
                    }

                }
            }
        });
    }

}
