/*
 * Reports one bind attempt as a code, a message and the bound account.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 绑定账号回调
 */
public interface BindAccountCallback {
	void onBindAccount(int code, String msg, String bindAccount);
}
