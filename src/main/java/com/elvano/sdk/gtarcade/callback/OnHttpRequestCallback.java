/*
 * Receives the raw result string of a network request.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 网络请求结果回调
 */
public interface OnHttpRequestCallback {
	void onResult(String result);
}
