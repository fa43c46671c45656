/*
 * On success it returns the bound OAuthUser; on failure it returns a code, a message and the
 * oAuthType text.
 */
package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * 绑定第三方账号回调
 */
public interface BindThirdCallback {
	void onSuccess(int code, String msg, OAuthUser oAuthUser);

	void onFilure(int code, String msg, String oAuthType);
}
