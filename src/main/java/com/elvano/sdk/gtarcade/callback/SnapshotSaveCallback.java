/*
 * Returns the saved snapshot's name, or an error message.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 保存存档回调
 */
public interface SnapshotSaveCallback {
	void onSuccess(String saveName);

	void onFailed(String errMsg);
}
