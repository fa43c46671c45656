/*
 * Sends a captcha result to the server for a second validation step and reports the outcome to the
 * caller's listener, a toast and the monitor. One lazily created instance owns a single
 * GtarcadeHttp client. captchaVerify builds a POST body from the captcha string and device data
 * and hands it to a ProgressRequestCallback, which shows a progress message while the request
 * runs. The callback treats a result as success only when the response flag is set and data is
 * present. Every other outcome calls listener.onFailed(-1) when a listener exists, shows a
 * data-error toast and reports "captchaValidateFailed" to the monitor.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/*
 *  验证码管理类
 */
public final class CaptchaManager {

    /**
     * Set on the first getInstance call and then reused, so all callers share one mHttpUtils
     * client.
     */
    private static CaptchaManager captchaManager; // 单例对象
    private GtarcadeHttp mHttpUtils;

    private CaptchaManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public synchronized static CaptchaManager getInstance() {
        if (captchaManager == null) {
            captchaManager = new CaptchaManager();
        }
        return captchaManager;
    }

    /**
     * 验证码验证
     *
     * @param context
     * @param captchaParams 验证码参数
     * @param listener
     */
    public void captchaVerify(final Context context, String captchaParams, final OnRequestListener<CaptchaResponse> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("captcha_params", captchaParams);
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        // Runs after the call-specific fields are added, so whatever it adds or computes sees the
        // full body.
        Tools.completeRequest(params);

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service-host.example/sdk/v7/captchaValidate", params,
                new ProgressRequestCallback<CaptchaResponse>(context, Tools.getString(context, "gta_detecting")) {

                    @Override
                    public void onSuccess(CaptchaResponse response) {
                        // The parent handling runs before any branch, including the early returns
                        // below.
                        super.onSuccess(response);

                        // Defaults used by the monitor report; the checks after the listener
                        // branches overwrite them.
                        String desc = "极验验证码服务器验证失败,返回的response为空";
                        int status = -1;

                        // With a null response the listener gets -1 and a toast shows, and the
                        // report goes out with status -1 here, because the later code would
                        // dereference response.
                        if (null == response) {
                            if (listener != null) {
                                listener.onFailed(-1);
                                ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            } else {
                                ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            }
                            GtaLog.i("极验验证码二次验证失败, 服务端返回参数response为空");
                            GtaMonitorUtils.getInstance().reportMonitor("captchaValidateFailed",
                                    "极验验证码服务器验证失败",
                                    -1, desc);

                            return;
                        }

                        GtaLog.i("极验验证码二次验证, 服务端返回参数 : " + response.toString());

                        if (listener != null) {
                            // Success needs both the success flag and non-null data. Only a
                            // successful response returns before the failure monitor report below.
                            if (response.isSuccess() && response.getData() != null) {
                                GtaLog.i("极验验证码二次验证, 服务端返回参数 verify_token : " + response.getData().getVerifyToken());
                                listener.onSuccess(response);
                                return;
                            } else {
                                listener.onFailed(-1);
                                ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            }
                        } else {
                            if (response.isSuccess() && response.getData() != null) {
                                return;
                            }
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                        }

                        // The server status and desc replace the defaults only when the success
                        // flag is false. Success true with null data keeps status -1 and gets the
                        // empty-data text. Success false with null data keeps the server status,
                        // but its desc is replaced by the empty-data text.
                        if (!response.isSuccess()) {
                            status = response.getStatus();
                            desc = response.getDesc();
                        }
                        if (response.getData() == null) {
                            desc = "极验验证码服务器验证失败,返回的data为空";
                        }
                        GtaMonitorUtils.getInstance().reportMonitor("captchaValidateFailed",
                                "极验验证码服务器验证失败",
                                status, desc);
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // The exception message is logged before the parent handling runs.
                        GtaLog.i("极验验证码二次验证失败, onFailure error:" + e.getMessage());
                        super.onFailure(e, msg);
                        if (listener != null) {
                            listener.onFailed(-1);
                        }
                        ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));

                        // The monitor receives the HTTP layer's exception code and msg in place of
                        // a server status and desc.
                        GtaMonitorUtils.getInstance().reportMonitor("captchaValidateFailed",
                                "极验验证码服务器验证失败",
                                e.getExceptionCode(), msg);
                    }

                });
    }
}
