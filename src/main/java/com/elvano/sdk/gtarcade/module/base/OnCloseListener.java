/*
 * Callback with one no-argument method, invoked when something closes.
 */
package com.elvano.sdk.gtarcade.module.base;

public interface OnCloseListener {
	void onClose();
}
