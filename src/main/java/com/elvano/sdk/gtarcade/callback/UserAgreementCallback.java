/*
 * Reports the user agreement outcome as success or failure, each with a code and message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 用户隐私协议回调
 */
public interface UserAgreementCallback {
	void onSuccess(int code, String msg);

	void onFailed(int code, String msg);
}
