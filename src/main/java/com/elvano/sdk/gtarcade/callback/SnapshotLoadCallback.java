/*
 * Returns loaded save data as a string, or an error message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 读取存档回调
 */
public interface SnapshotLoadCallback {
	void onSuccess(String data);

	void onFailed(String errMsg);
}
