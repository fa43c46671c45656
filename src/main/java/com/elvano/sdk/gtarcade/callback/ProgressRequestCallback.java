/*
 * Wraps an HTTP request callback with a loading dialog and error handling shared by SDK requests.
 * onStart shows a non-cancelable LoadingDialog when the flag allows it, and onSuccess, onFailure
 * and onCancelled all dismiss it again, so subclasses that override those should call through to
 * keep the dialog in step. On failure it reports a network error event, logs the exception,
 * reports socket timeouts for third-party logins through Tools.sendTimeout, and shows a network
 * error toast.
 */
package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.gtarcade.common.LoadingDialog;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class ProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {

    public enum OtherLoginType{
        FACEBOOK,
        GOOGLE,
        TWITTER
    }

    private String mLoaddingText;
    private Context mContext;
    /**
     * Login type string passed to Tools.sendTimeout; it stays null unless the OtherLoginType
     * constructor set it, which turns off timeout reporting.
     */
    private String mType;

    private LoadingDialog mDialog;
    private  boolean flag = true; //控制是否显示加载框和失败提示


    public ProgressRequestCallback(Context context,boolean b){
        this(context, Tools.getString(context,"gta_loading"));
        flag=b;
    }

    public ProgressRequestCallback(Context context){
        this(context, Tools.getString(context,"gta_loading"));
    }

    public ProgressRequestCallback(Context context, String loadingText, Boolean b){
        this.mContext = context;
        this.mLoaddingText = loadingText;
        flag = b;
    }

    public ProgressRequestCallback(Context context, String loadingText){
        this.mContext = context;
        this.mLoaddingText = loadingText;
    }

    public ProgressRequestCallback(Context context, OtherLoginType type) {
        this(context, type, Tools.getString(context,"gta_loading"));
    }

    /**
     * Maps the enum to the type string used for timeout reporting, e.g. GOOGLE becomes
     * "googlenew".
     */
    public ProgressRequestCallback(Context context, OtherLoginType type,String loadingText) {
        this(context, loadingText);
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
        }
    }

    @Override
    public void onStart() {
        if(flag)
        showDialog();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        GtaAnalysisUtils.getInstance().reportThird("NetworkError", "网络失败", "11.0.0");

        e.printStackTrace();
        // A timeout is recognised only by the exception message text, so a null message skips the
        // check instead of throwing.
        if(e.getMessage() != null && e.getMessage().contains("java.net.SocketTimeoutException")){
            if(mType != null) {
                Tools.sendTimeout(mContext, mType);
            }
        }
        GtaLog.e("http error:" + e.getMessage());
        if(mContext != null && flag) {
            ToastUtils.show(mContext, Tools.getString(mContext, "gta_network_error"));
        }
        dissmissDialog();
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
        // The dialog needs an Activity window; with any other Context no dialog is shown, and a
        // finishing Activity is skipped so show is not called on a dying window.
        if(mContext instanceof Activity) {
            boolean isFinishing = ((Activity)mContext).isFinishing();
            if(!isFinishing) {
                // A new dialog is built only when none is showing, so repeated onStart calls reuse
                // the visible one.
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
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }
}
