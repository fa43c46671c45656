/*
 * Reports whether an account link worked, or its failure code and message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 账号关联结果回调
 */
public interface AccountLinkCallback {
	void onSuccess();

	void onFailed(int code, String msg);
}
