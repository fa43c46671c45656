/*
 * Delivers a link status result string, or a status code and message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 账号关联状态查询回调
 */
public interface LinkStatusCallback {
	void onSuccess(String result);

	void onFailed(int status, String msg);
}
