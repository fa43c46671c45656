/*
 * Drives the forgot-password and reset-password flows. Four methods post form requests through one
 * shared GtarcadeHttp client and pass each result to an optional ForgotPasswordCallback, while the
 * other three open SdkActivity with a "model" extra naming the page to show. As ForgotpswModelNew
 * uses them, a code is sent with sendVerificationCode and checked with checkEmailCode before
 * goToResetPassword opens the reset page with that email and code; resetPassword takes the same
 * email and code again. checkAccount instead asks the profile service to handle the email. Every
 * request callback first runs the ProgressRequestCallback default, then logs, then calls the
 * caller's callback if one was given.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ForgotPasswordCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;

import java.util.Locale;

public class ForgotpswManager {

    /**
     * The single shared instance, created on the first getInstance call and null until then.
     */
    private static ForgotpswManager fpm;
    /**
     * Created once in the constructor and used by every request method, so all requests go through
     * the same client.
     */
    private GtarcadeHttp mHttpUtils;


    /**
     * Private so that instances come only from getInstance.
     */
    private ForgotpswManager() {
        this.mHttpUtils = new GtarcadeHttp();
    }

    /**
     * Posts the entered email to the profile service's forgot-password endpoint with language
     * fields taken from the device locale, showing the gta_forgot_sending text while it runs.
     * Unlike the other requests here, its params do not pass through Tools.completeRequest.
     */
    public void checkAccount(final Activity context, String text, final ForgotPasswordCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("email", text);
        // Only English and Vietnamese are mapped to a region-style suffix; any other code is kept
        // as is, so "en" gives "us", "vi" gives "vn" and "fr" stays "fr".
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if ("en".equals(language)) {
                language = "us";
            } else if ("vi".equals(language)) {
                language = "vn";
            }
        }
        // A display name containing the Simplified Chinese label overrides the mapping with fixed
        // zh-cn and zh_cn values; every other locale, including other Chinese ones, takes the
        // general branch.
        if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
            params.addBodyParameter("lang", "zh-cn");
            params.addBodyParameter("language", "zh_cn");
        } else {
            // The prefix is read again from the locale rather than from the mapped value, so
            // English sends lang "en-us" and language "en", and French sends "fr-fr" and "fr".
            params.addBodyParameter("lang", Locale.getDefault().getLanguage() + "-" + language);
            params.addBodyParameter("language", Locale.getDefault().getLanguage());
        }
        this.mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://profile.game-portal.example/password/SdkForgotPassword",
                params, new ProgressRequestCallback<ForgotPasswordRESponse>(context, Tools.getString(context, "gta_forgot_sending")) {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        super.onFailure(e, msg);
                        GtaLog.debugLog("找回密码请求失败：" + msg);
                        if (null != callback) callback.onFailed(e, msg);
                    }

                    @Override
                    public void onSuccess(ForgotPasswordRESponse response) {
                        super.onSuccess(response);
                        // The response can be null here; it is logged either way and still handed
                        // to the callback as null.
                        if (response != null) {
                            GtaLog.debugLog("找回密码请求请求成功,status：" + response.getStatus() + " ,desc: " + response.getDesc() + " ,msg: " + response.getMsg());
                        } else {
                            GtaLog.debugLog("找回密码请求请求成功,status：");
                        }
                        // Reported on every success callback, whatever status the response
                        // carries.
                        GtaAnalysisUtils.getInstance().reportThird("Success", "发送邮箱成功并到达GTA登录页", "10.1.5");
                        if (null != callback) callback.onSuccess(response);
                    }
                });
    }

    /**
     * Posts the email and the entered code with type "4", the same type sendVerificationCode
     * sends, after Tools.completeRequest has filled in the params. The progress dialog uses the
     * default text.
     */
    public void checkEmailCode(final Context context, String mail, String code, final ForgotPasswordCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "4");
        params.addBodyParameter("email", mail);
        params.addBodyParameter("code", code);
        Tools.completeRequest(params);
        this.mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.game-portal.example/sdk/v6/checkEmailCode",
                params, new ProgressRequestCallback<ForgotPasswordRESponse>(context) {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        super.onFailure(e, msg);
                        GtaLog.debugLog("CHECK_EMAIL_CODE： onFailure" + msg);
                        if (null != callback) callback.onFailed(e, msg);
                    }

                    @Override
                    public void onSuccess(ForgotPasswordRESponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            GtaLog.debugLog("CHECK_EMAIL_CODE onSuccess:status:" + response.getStatus() + " ,desc: " + response.getDesc());
                        }
                        // The callback receives the response even when its status signals a
                        // rejected code, so callers must check getStatus themselves.
                        if (null != callback) callback.onSuccess(response);
                    }
                });
    }

    /**
     * 忘记密码
     */
    public void forgotPassword(Context context, String goToPage) {
        // Same as the three-argument overload with an empty account, so no account is prefilled.
        forgotPassword(context, "", goToPage);
    }


    /**
     * Opens SdkActivity on ResetPasswordModel, carrying the checked email and code and the page to
     * return to. FLAG_ACTIVITY_NEW_TASK lets the call work from a Context that is not an Activity.
     */
    public void goToResetPassword(Context context, String email, String verify_code, String goToPage) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.forgotpsw.ResetPasswordModel");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("email", email);
        intent.putExtra("verify_code", verify_code);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 重置密码接口
     */
    public void resetPassword(final Context activity, String email, String code, String password, String password_re, final ForgotPasswordCallback callback) {
        // Resets the password for the email and code, showing a progress dialog while the request
        // runs.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("email", email);
        requestParams.addBodyParameter("code", code);
        // Both entries are sent as MD5 digests, never as the typed text.
        requestParams.addBodyParameter("password", CryptUtils.getMD5(password));
        requestParams.addBodyParameter("password_re", CryptUtils.getMD5(password_re));
        Tools.completeRequest(requestParams);
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.game-portal.example/sdk/v6/resetPwd", requestParams,
                new ProgressRequestCallback<ForgotPasswordRESponse>(activity) {

                    @Override
                    public void onSuccess(ForgotPasswordRESponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            // On success the server's desc text is toasted whatever the status,
                            // then the callback runs.
                            ToastUtils.show(activity, response.getDesc());
                        }
                        if (null != callback) callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        super.onFailure(e, msg);
                        GtaLog.debugLog("RESET_PASSWORD: onFailure" + msg);
                        if (null != callback) callback.onFailed(e, msg);
                    }
                });

    }

    /**
     * 发送验证码
     *
     * @param activity
     * @param text
     * @param callback
     */
    public void sendVerificationCode(final Context activity, String text, final ForgotPasswordCallback callback) {
        // Asks the SDK service to email a verification code for type "4", showing the
        // gta_forgot_sending text while it runs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "4");
        params.addBodyParameter("email", text);
        Tools.completeRequest(params);
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.game-portal.example/sdk/v6/sendEmailCode",
                params, new ProgressRequestCallback<ForgotPasswordRESponse>(activity, Tools.getString(activity, "gta_forgot_sending")) {

                    @Override
                    public void onSuccess(ForgotPasswordRESponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            ToastUtils.show(activity, response.getDesc());
                        }
                        if (null != callback) callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        super.onFailure(e, msg);
                        GtaLog.debugLog("SEND_EMAIL_CODE： onFailure" + msg);
                        if (null != callback) callback.onFailed(e, msg);
                    }
                });
    }

    /**
     * 忘记密码
     */
    public void forgotPassword(Context context, String account, String goToPage) {
        // Opens ForgotpswModelNew in SdkActivity with the account to prefill and the page to
        // return to. An empty goToPage makes that model report a login failure when the user backs
        // out.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("account", account);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static ForgotpswManager getInstance() {
        if (fpm == null)
            fpm = new ForgotpswManager();
        return fpm;
    }

}
