/*
 * Reports a bind-e-mail result as a flag, the e-mail and a message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 绑定邮箱回调
 */
public interface BindEmailCallback {
	void onBindEmail(boolean isBind, String email, String msg);
}
