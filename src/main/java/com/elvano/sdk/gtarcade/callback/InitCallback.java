/*
 * Signals with one call, and no data, that initialisation has finished.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 初始化完成回调
 */
public interface InitCallback {
	void onCompleted();
}
