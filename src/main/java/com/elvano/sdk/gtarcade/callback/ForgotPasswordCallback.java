/*
 * Delivers the parsed ForgotPasswordRESponse on success, or the HttpException and a message when
 * the request fails.
 */
package com.elvano.sdk.gtarcade.callback;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;

/**
 * 忘记密码请求回调
 */
public interface ForgotPasswordCallback {
	void onSuccess(ForgotPasswordRESponse response);

	void onFailed(HttpException e, String msg);
}
