/*
 * Abstract HTTP callback for push requests. It stores the caller's Context for subclasses and
 * turns every failed request into an error log line, so subclasses only implement onSuccess.
 */
package com.elvano.push.bcore.callback;

import android.content.Context;

import com.elvano.pushUtils.callback.BaseHttpCallback;
import com.elvano.pushUtils.utils.LogUtils;

/**
 * 推送接口回调：失败时记录日志
 */
public abstract class SimpleHttpCallback<T> extends BaseHttpCallback<T> {

    protected Context mContext;

    public SimpleHttpCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onRequestFailed(Exception e) {
        // A null exception has no message to read, so the fixed text "http error" is logged
        // instead of calling getMessage on null.
        LogUtils.e("request failed: " + (e == null ? "http error" : e.getMessage()));
    }
}
