/*
 * Completes the activation check started by AccountRestoreHandler after a deleted account is
 * restored. It reaches the login manager, context and isSelfSingleLogin flag through
 * handler.requestCallback, so the original login request supplies all of them. Code 0 delivers the
 * stored AuthInfo as onSwitchSuccess or onSuccess to the registered callback. Any other code opens
 * the activation-code flow.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class RestoreActivationListener extends OnCommonListener {
	private final AccountRestoreHandler handler;
	private final AuthInfo authInfo;

	RestoreActivationListener(
			AccountRestoreHandler handler,
			AuthInfo authInfo) {
		this.handler = handler;
		this.authInfo = authInfo;
	}

	@Override
	public void onFailed(int code, String message) {
		super.onFailed(code, message);
		if(handler.requestCallback.loginManager.getLoginCallback()!=null){
			handler.requestCallback.loginManager.getLoginCallback().onFailed(code, message);
		}
		// Reported whether or not a login callback is registered.
		handler.requestCallback.loginManager.reportLoginResult(1, 1, code, message);
	}

	@Override
	public void onSuccess(int code, String message) {
		// Neither branch sends analytics events; only the callback or the activation-code flow is
		// triggered.
		if (code == 0) {
			// 判断是否激活接口结果为已激活后，才回调登录接口成功
			GtaLog.d("请求判断是否激活接口成功"+",已激活:"+code+"|"+message);
			if(handler.requestCallback.loginManager.getLoginCallback()!=null){
				LoginRequestCallback requestCallback = handler.requestCallback;
				if(requestCallback.isSelfSingleLogin){
					requestCallback.loginManager.getLoginCallback().onSwitchSuccess(authInfo);//自身登录，切换账号
				}else{
					requestCallback.loginManager.getLoginCallback().onSuccess(authInfo);
				}
			}
		} else {
			//未激活 ，跳转激活码界面 
			LoginRequestCallback requestCallback = handler.requestCallback;
			requestCallback.loginManager.activationCode(requestCallback.context, authInfo);
			GtaLog.d("请求判断是否激活接口成功"+",未激活:"+code+"|"+message);
		}
	}

}
