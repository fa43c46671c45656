/*
 * Receives the result of an activation check and passes it to an explicitly supplied
 * LoginCallback, rather than the one registered on LoginManager. Code 0 means activated and
 * forwards the stored AuthInfo to onSuccess; any other code opens the activation-code flow through
 * loginManager.activationCode. A null callback is tolerated on both paths.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class CallbackActivationListener extends OnCommonListener {
	private final LoginManager loginManager;
	private final Context context;
	private final LoginCallback callback;
	private final AuthInfo authInfo;

	CallbackActivationListener(
			LoginManager loginManager,
			Context context,
			LoginCallback callback,
			AuthInfo authInfo) {
		this.loginManager = loginManager;
		this.context = context;
		this.callback = callback;
		this.authInfo = authInfo;
	}

	@Override
	public void onFailed(int code, String message) {
		super.onFailed(code, message);
		if(callback!=null){
			callback.onFailed(code, message);
		}
		// The login result is reported after the callback is told, and even when no callback was
		// supplied.
		loginManager.reportLoginResult(0, 1, code, message);
	}

	@Override
	public void onSuccess(int code, String message) {
		if (code == 0) {
			// 判断是否激活接口结果为已激活后，才回调登录接口成功
			GtaLog.d("请求判断是否激活接口成功"+",已激活:"+code+"|"+message);
			if(callback!=null){
				callback.onSuccess(authInfo);
			}
		} else {
			//未激活 ，跳转激活码界面 
			loginManager.activationCode(context, authInfo);
			GtaLog.d("请求判断是否激活接口成功"+",未激活:"+code+"|"+message);
		}
	}

}
