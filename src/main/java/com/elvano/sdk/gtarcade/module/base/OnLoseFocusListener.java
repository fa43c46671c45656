/*
 * Callback handed the input text when a field loses focus.
 */
package com.elvano.sdk.gtarcade.module.base;

/**
 * 输入框失去焦点监听
 */
public interface OnLoseFocusListener {
	void loseFocus(String text);
}
