/*
 * Signals with one call, and no data, that a guest upgrade has finished.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 游客升级完成回调
 */
public interface GuestUpgradeCallback {
	void onCompleted();
}
