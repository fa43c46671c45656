/*
 * Reports whether an e-mail is bound, together with a content string.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 是否绑定邮箱回调
 */
public interface BindCheckEmailCallback {
	void onBindCheck(boolean isBind, String content);
}
