/*
 * Single-method callback pairing a result with an int status code.
 */
package com.prinodor.gnms.callback;

/**
 * 请求结果回调，code 0 为成功
 */
public interface OnHttpRequestCallback<T> {
    void onResult(T result, int code);
}
