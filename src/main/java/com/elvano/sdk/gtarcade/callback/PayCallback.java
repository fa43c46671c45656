/*
 * Reports the end of a web payment as a code and message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 网页支付结果回调
 */
public interface PayCallback {
	void onFinish(int code, String msg);
}
