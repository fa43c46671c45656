/*
 * Handles the server reply to a username/password login request. A failed reply either starts the
 * deleted-account restore flow, which resumes in AccountRestoreHandler, or goes to the error
 * listener, is shown as a toast and is reported. A successful reply stores the account, clears the
 * OAuth login, saves the session and closes the hosting Activity. It then either starts the
 * activation check handled by LoginActivationListener or delivers AuthInfo to the registered login
 * callback. The package-visible fields are read by AccountRestoreHandler and the activation
 * listeners, so they carry this request's data through the whole flow.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class LoginRequestCallback extends RetryProgressRequestCallback<SessionResponse> {

	final LoginManager loginManager;
	/**
	 * Holds context2; the first context argument goes only to the superclass, and all UI, storage
	 * and callbacks in this flow use this one.
	 */
	final Context context;
	final String username;
	final String password;
	final boolean isSelfSingleLogin;
	/**
	 * May be null. It receives failed replies together with captchaKey, username and password.
	 */
	final onLoginErrorListener listener;
	final String captchaKey;
	
	LoginRequestCallback(LoginManager loginManager, Context context, String serviceUrl,
			HttpRequest.HttpMethod httpMethod, String tag, RequestParams params,
			Context context2, String username, String password, final boolean isSelfSingleLogin, 
			onLoginErrorListener listener, String captchaKey) {
		super(context, serviceUrl, httpMethod, tag, params);
		this.loginManager = loginManager;
		this.context = context2;
		this.username = username;
		this.password = password;
		this.isSelfSingleLogin = isSelfSingleLogin;
		this.listener = listener;
		this.captchaKey = captchaKey;
	}

	/**
	 * Logs and reports the HTTP failure before the superclass handles it; unlike onFailure2, it
	 * sends no analytics or monitor events.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		GtaLog.d("loginRequestFailed:"+error.getMessage()+"   msg:"+msg);
		loginManager.reportLoginResult(1, 0, error.getExceptionCode(), msg + error.getMessage());
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(final SessionResponse response) {
		// The superclass sees the response first, before any null check or branching.
		super.onSuccess(response);
		if (response == null || !response.isSuccess()) {
			// Account-deleted replies skip the listener, toast and failure reports; this branch
			// reads the restore token and end time from the reply's session.
			if (response != null && response.isAccountDelete()) {// 账号被删除，走恢复流程
				String restoreToken = response.getSession().getRestoreToken();
				String EndTime = response.getSession().getEndTime();
				GtaLog.d("login->verify:restoreToken received");
				GtaLog.d("login->verify:EndTime:" + EndTime);
				
				// AccountRestoreHandler wraps this callback, so the restored session finishes with
				// the same credentials, context and flags.
				loginManager.accountDelete(context, restoreToken, EndTime, new AccountRestoreHandler(this));
				
				return;
			}
			// The listener is called only for a non-null reply; a null reply is reported with
			// status -1 and the text "response is null".
			if (listener != null && response != null) {
				listener.onError(response, response.getStatus(), captchaKey, username,
						password);
			}
			if (response != null) {
				// Statuses 15 and 17 still go to the listener and are reported, but show no toast.
				if (response.getStatus() != 15 && response.getStatus() != 17) {
					ToastUtils.show(context, response.getDesc());
				}
				GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed","服务端返回gta登录失败", "4.3.2", response.getDesc());
				GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", response.getStatus(), response.getDesc());
				loginManager.reportLoginResult(1, 1, response.getStatus(), response.getDesc());
			} else {
				GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed","服务端返回gta登录失败", "4.3.2", "Gta账号登录失败,服务端返回数据为空");
				GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", -1, "Gta账号登录失败,服务端返回数据为空");
				loginManager.reportLoginResult(1, 1, -1, "response is null");
			}
			// These two generic failure reports are sent for both the null and non-null cases.
			GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
			GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3");
			return;
		}
		
		Session session = response.getSession();
		try {
			if (Tools.checkPermission(context)) {
				SDCardUtils.saveGtaAccount(context, username);
				Account account = Tools.getSDGuestAccount(context);
				// 游客转正后的账号与原游客账号一致时，更新本地游客账号
				if (account != null && session.getUuid().equals(account.getUuid())) {
					Tools.setUpdateSDGuestAccount(context, new User(account.getUsername(), CryptUtils.getMD5(password), account.getUuid()));
				}
			}
			LogoutManager.getInstance().logoutOAthAccount();
			loginManager.saveLoginSession(session, new User(username), 1);
			loginManager.saveLoginState(context, session);
			GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
			AuthInfo authInfo = new AuthInfo(1, session.getToken(), session.getUuid(), session.getLoginTs());
			authInfo.setChildrenAccount(session.getChildrenAccount());
			
			// 二级页面登录成功，主登录页面需要关闭
			if (context instanceof Activity) {
				Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
				Constants.REGISTER_MODEL_NEW_EXIT = 1;
				Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
				((Activity) context).finish();
			}
			
			InitConfig isOpenActivationCode = SdkConfig.getInstance().getIsOpenActivationCode();
			// When the switch is exactly "1", processAction and the success callback are left to
			// LoginActivationListener, and the return skips them here.
			if (isOpenActivationCode != null && "1".equals(isOpenActivationCode.getValue())) {
				// 开启了激活码开关，判断激活后再回调登录结果
				loginManager.checkActivationCode(context, session, new LoginActivationListener(this, authInfo));
				return;
			}
			loginManager.processAction(context, session.getAction(), false);
			// 无激活流程
			if (loginManager.getLoginCallback() != null) {
				// isSelfSingleLogin picks onSwitchSuccess instead of onSuccess. With no registered
				// callback, nothing is delivered and no success reports are sent.
				if(isSelfSingleLogin){
					loginManager.getLoginCallback().onSwitchSuccess(authInfo);//自身登录，切换账号
				}else{
					loginManager.getLoginCallback().onSuccess(authInfo);
				}
				GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
				GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
				GtaAnalysisUtils.getInstance().reportThird("GtaSuccess","服务端返回gta登录成功", "3.3.2", response.getDesc());
			}
		} catch (DbException e) {
			// A DbException from any step in the try block gives code -1 to the callback, and the
			// failure reports attach the server's description.
			if(loginManager.getLoginCallback()!=null){
				loginManager.getLoginCallback().onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
			}
			GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", response.getDesc());
			GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", response.getDesc());
			GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed","服务端返回gta登录失败", "4.3.2", response.getDesc());
			GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed","服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
			loginManager.reportLoginResult(1, 1, -1, "DbException" + e.getMessage());
		}
	}

	/**
	 * Logs first, then lets the superclass handle the error, then sends analytics, monitor and
	 * login-result reports built from msg and the exception code.
	 */
	@Override
	public void onFailure2(HttpException error, String msg) {
		GtaLog.e("loginRequest onFailure2 error:" + error.getMessage());
		super.onFailure2(error, msg);
		GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", msg);
		GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", msg);
		GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed","服务端返回gta登录失败", "4.3.2", msg);
		GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed", "服务端返回gta登录失败", error.getExceptionCode(), msg);
		loginManager.reportLoginResult(1, 0, error.getExceptionCode(), msg + error.getMessage());
	}



	
};
