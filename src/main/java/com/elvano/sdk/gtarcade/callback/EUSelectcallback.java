/*
 * Reports an EU region choice as success or failure, each with a code and message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 欧盟地区选择回调
 */
public interface EUSelectcallback {
	void onSuccess(int code, String msg);

	void onFailed(int code, String msg);
}
