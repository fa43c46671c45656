/*
 * Logging-only request callback for responses extending BaseResponse. Failures print the stack
 * trace and log the message, successes log the body's toString when the body is non-null, and
 * start and cancel do nothing.
 */
package com.elvano.sdk.refund.callback;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.refund.base.BaseResponse;
import com.elvano.sdk.refund.common.RefundLog;

public class ProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {


    /**
     * The context argument is accepted but not kept.
     */
    public ProgressRequestCallback(Context context) {
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        exception.printStackTrace();
        RefundLog.debugLog("http error:" + exception.getMessage());
    }


    @Override
    public void onSuccess(T body) {
        if (null != body) {
            RefundLog.debugLog(body.toString());
        }

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancelled() {
    }
}
