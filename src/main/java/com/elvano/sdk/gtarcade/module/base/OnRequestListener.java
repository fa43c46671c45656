package com.elvano.sdk.gtarcade.module.base;

/**
 * 请求结果监听; callers override the forms they need and call super.
 */
public class OnRequestListener<T> {

	public void onSuccess(T result) {
	}

	public void onFailed(int code) {
	}

	public void onFailed(int code, String msg) {
		onFailed(code);
	}
}
