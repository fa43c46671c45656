package com.elvano.sdk.gtarcade.module.base;

/**
 * 通用结果监听; subclasses override the forms they need.
 */
public class OnCommonListener {

	public void onSuccess(int code, String msg) {
	}

	public void onFailed(int code, String msg) {
	}
}
