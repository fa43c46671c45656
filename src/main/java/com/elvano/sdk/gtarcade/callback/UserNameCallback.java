/*
 * Returns a user-name lookup as a code, a message and the name.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 查询用户名回调
 */
public interface UserNameCallback {
	void onResult(int code, String msg, String userName);
}
