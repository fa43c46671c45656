/*
 * Waits for the activation check started by LoginRequestCallback after a normal login, then
 * delivers the held AuthInfo. Code 0 sends onSwitchSuccess or onSuccess to the LoginManager's
 * registered callback, chosen by the request's isSelfSingleLogin flag. Any other code opens the
 * activation-code screen using the request's context.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class LoginActivationListener extends OnCommonListener {
	private final LoginRequestCallback requestCallback;
	private final AuthInfo authInfo;

	LoginActivationListener(
			LoginRequestCallback requestCallback,
			AuthInfo authInfo) {
		this.requestCallback = requestCallback;
		this.authInfo = authInfo;
	}

	@Override
	public void onFailed(int code, String message) {
		super.onFailed(code, message);
		if(requestCallback.loginManager.getLoginCallback()!=null){
			requestCallback.loginManager.getLoginCallback().onFailed(code, message);
		}
		// Reported even when no login callback is registered.
		requestCallback.loginManager.reportLoginResult(1, 0, code, message);
	}

	@Override
	public void onSuccess(int code, String message) {
		// Unlike the direct path in LoginRequestCallback, no success analytics are sent here.
		if (code == 0) {
			// 判断是否激活接口结果为已激活后，才回调登录接口成功
			GtaLog.d("请求判断是否激活接口成功"+",已激活:"+code+"|"+message);
			if(requestCallback.loginManager.getLoginCallback()!=null){
				if(requestCallback.isSelfSingleLogin){
					requestCallback.loginManager.getLoginCallback().onSwitchSuccess(authInfo);//自身登录，切换账号
				}else{
					requestCallback.loginManager.getLoginCallback().onSuccess(authInfo);
				}
			}
		} else {
			//未激活 ，跳转激活码界面 
			requestCallback.loginManager.activationCode(requestCallback.context, authInfo);
			GtaLog.d("请求判断是否激活接口成功"+",未激活:"+code+"|"+message);
		}
	}

}
