/*
 * Callback for HTTP requests. Subclasses must implement the success and failure hooks, and may
 * override the pre-request hook, which does nothing by default.
 */
package com.elvano.pushUtils.callback;

import okhttp3.Request;

/**
 * 网络请求回调，泛型参数为返回体解析的类型（由 YZUtils.getGenericsType 读取）
 */
public abstract class BaseHttpCallback<T> {

    public void onBeforeRequest(Request request) {
    }

    public abstract void onSuccess(T t);

    public abstract void onRequestFailed(Exception e);
}
