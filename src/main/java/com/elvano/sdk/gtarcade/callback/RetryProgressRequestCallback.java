/*
 * Gives the same loading dialog and failure handling as a plain request callback, but also keeps
 * the method, URL and params of its request so it can resend it. When a failure message names
 * SSLPeerUnverifiedException, onFailure resends the request once through GtarcadeHttp with this
 * same object as callback, so retrySum carries over between attempts. Any other failure, or a
 * second certificate failure, goes on to onFailure2, timeout reporting and a toast. Constructors
 * without method, URL and params leave them null, and a retry passes those nulls to sendRequest.
 */
package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.common.LoadingDialog;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 会进行重试的 回调（https 证书校验失败时重试一次）
 */
public class RetryProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {

    public enum OtherLoginType{
        FACEBOOK,
        GOOGLE,
        TWITTER,
        DMM,
        NAVER,
        HUAWEI,
        VK,
        PGS
    }

    private String mLoaddingText;
    private Context mContext;
    private String mType;

    private LoadingDialog mDialog;
    /**
     * Defaults to true for the constructors that do not take it.
     */
    private  boolean isShowLoading =true; //控制是否显示加载框和失败提示
    //重试相关
    private int retrySum = 0;  //已重试次数
    /**
     * Saved so onFailure can resend the exact same request; null when the two-argument constructor
     * was used.
     */
    private HttpRequest.HttpMethod mMethod;
    private String mUrl;
    private RequestParams mParams;

    public RetryProgressRequestCallback(Context context, boolean isShowLoading, HttpRequest.HttpMethod method, String url, RequestParams params){
        this(context, Tools.getString(context,"gta_loading"));
        this.isShowLoading = isShowLoading;
        mMethod = method;
        mUrl = url;
        mParams = params;
        retrySum = 0;
    }

    public RetryProgressRequestCallback(Context context, HttpRequest.HttpMethod method, String url, RequestParams params){
        this(context, Tools.getString(context,"gta_loading"));
        mMethod = method;
        mUrl = url;
        mParams = params;
        retrySum = 0;
    }

    public RetryProgressRequestCallback(Context context, String loadingText, boolean isShowLoading, HttpRequest.HttpMethod method, String url, RequestParams params){
        this.mContext = context;
        this.mLoaddingText = loadingText;
        this.isShowLoading = isShowLoading;
        mMethod = method;
        mUrl = url;
        mParams = params;
        retrySum = 0;
    }

    public RetryProgressRequestCallback(Context context, String loadingText){
        this.mContext = context;
        this.mLoaddingText = loadingText;
    }

    public RetryProgressRequestCallback(Context context, String loadingText, HttpRequest.HttpMethod method, String url, RequestParams params){
        this.mContext = context;
        this.mLoaddingText = loadingText;
        mMethod = method;
        mUrl = url;
        mParams = params;
        retrySum = 0;
    }

    /**
     * Maps the enum to the type string reported on timeouts, e.g. PGS becomes "googleplay" and
     * HUAWEI "huaweilogin"; the default branch only logs, leaving mType null.
     */
    public RetryProgressRequestCallback(Context context, OtherLoginType type,String loadingText,HttpRequest.HttpMethod method, String url, RequestParams params) {
        this(context, loadingText);
        mMethod = method;
        mUrl = url;
        mParams = params;
        retrySum = 0;
        switch (type) {
            case FACEBOOK:
                mType = "facebook";
                break;
            case TWITTER:
                mType = "twitter";
                break;
            case GOOGLE:
                mType = "googlenew";
                break;
            case DMM:
                mType = "dmm";
                break;
            case NAVER:
                mType = "naver";
                break;
            case HUAWEI:
                mType = "huaweilogin";
                break;
            case VK:
                mType = "vk";
                break;
            case PGS:
                mType = "googleplay";
                break;
            default:
                GtaLog.d("第三登录的type无匹配值");
        }
    }

    @Override
    public void onStart() {
        if(isShowLoading)
        showDialog();
    }

    @Override
    public void onFailure(HttpException e, String msg) {

        GtaAnalysisUtils.getInstance().reportThird("NetworkError", "网络失败", "11.0.0");

        String error = e.getMessage();
        int code = e.getExceptionCode();

        GtaLog.d("send onFailure error:" + error);

        // Dismissed before deciding on a retry, so every failure path, including the retry that
        // returns early, hides the dialog.
        dissmissDialog();
        try{
            //同一请求证书校验失败时只重试一次，之后走失败回调
            if (!TextUtils.isEmpty(error) && error.contains("javax.net.ssl.SSLPeerUnverifiedException"))
            {
                // Allows one retry per callback instance: the first certificate failure takes
                // retrySum from 0 to 1 and resends; the next one finds 1 and falls through.
                // retrySum is never reset, so a reused instance does not retry again.
                if (retrySum <= 0) {
                    retrySum++;
                    GtarcadeHttp gh = new GtarcadeHttp();
                    // Returning here skips onFailure2 and the toast, since the resent request
                    // reports its own outcome to this callback.
                    gh.sendRequest(mMethod, mUrl, mParams, this);
                    return;
                }
                GtaLog.d("失败回调 onFailure2");
            }
        }catch (Exception ex){
            // If resending throws, the error is logged and the normal failure path below runs.
            GtaLog.i("重试请求异常 error:" + ex.getLocalizedMessage());
        }
        // Called on every failure that is not being retried; it is public so a subclass can
        // override it to react to the final failure.
        onFailure2(e, msg);

        e.printStackTrace();
        if(!TextUtils.isEmpty(error)){
            if(error.contains("java.net.SocketTimeoutException")){
                // TextUtils.isEmpty guards both the message and the type, so a null message or an
                // unset login type skips timeout reporting.
                if(!TextUtils.isEmpty(mType)) {
                    Tools.sendTimeout(mContext, mType);
                }
            }
        }

        GtaLog.e("http error:" + e.getMessage());
        if(mContext != null && isShowLoading) {
            String message = null;
            // Rate limiting is detected by message text or by exception code 429, e.g. a 429 with
            // no message still shows the please-wait text rather than the generic network error.
            if ((!TextUtils.isEmpty(error) && error.contains("Too Many Requests")) || code == 429){
                message = Tools.getString(mContext, "gta_please_wait");
            }else {
                message = Tools.getString(mContext, "gta_network_error");
            }
            ToastUtils.show(mContext, message);
        }

    }

    public void onFailure2(HttpException e, String msg) {

        GtaLog.e("http onFailure2 error:" + e.getMessage());
    }

    @Override
    public void onSuccess(T response) {
        if(response != null) {
            GtaLog.d(response.toString());
        }
        dissmissDialog();
    }

    @Override
    public void onCancelled() {
        dissmissDialog();
    }

    private void showDialog() {
        if(mContext instanceof Activity) {
            boolean isFinishing = ((Activity)mContext).isFinishing();
            if(!isFinishing) {
                // Reuses a dialog that is already showing and builds a new one otherwise;
                // non-Activity contexts get no dialog.
                if(mDialog == null || !mDialog.isShowing()) {
                    this.mDialog = new LoadingDialog((Activity)mContext);
                    this.mDialog.setCancelable(false);
                    mDialog.setText(mLoaddingText);
                }
            }
            if(!((Activity)mContext).isFinishing())
                mDialog.show();
        }
    }

    public void dissmissDialog() {
        if(mContext instanceof Activity) {
            boolean isFinishing = ((Activity)mContext).isFinishing();
            if(!isFinishing) {
                // Skipped when the Activity is finishing, so no dismiss is attempted on a window
                // being torn down.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }
}
