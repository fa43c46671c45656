/*
 * Splits login results into a normal login, an account switch (both with AuthInfo) and a failure.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 登录结果回调
 */
public interface LoginCallback {
	void onSuccess(AuthInfo authInfo);

	void onSwitchSuccess(AuthInfo authInfo);

	void onFailed(int code, String msg);
}
