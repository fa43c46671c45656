/*
 * Reports the outcome of a PGS authorization, with an error message on failure.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * PGS 授权结果 回调接口
 * 
 */
public interface PGSAuthorizationCallback {
	void onSuccess();
	void onFailed(String errMsg);
}
