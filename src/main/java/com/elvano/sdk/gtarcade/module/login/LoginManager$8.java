/*
 * Handles the result of an automatic-login session verification request. onSuccess branches on the
 * server reply. A valid session is saved and reported to analytics, then either goes through an
 * activation check or is handed straight to the caller callback. An account-deleted reply goes to
 * accountDelete, and status 298 wipes the stored account. Any other reply may clear local state
 * and reopen the login UI. onCancelled and onFailure2 tell the caller callback; onFailure only
 * logs and reports. Every handler reads the state captured by the constructor.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

import util.HttpMethodType;

class LoginManager$8
		extends RetryProgressRequestCallback<SessionResponse> {

	/**
	 * The first four arguments configure the request in the superclass. The rest are kept so the
	 * asynchronous handlers can reach the manager, the account being verified and the login mode.
	 */
	public LoginManager$8(LoginManager loginManager, Context processMsg,
			HttpRequest.HttpMethod method, String url, RequestParams params,
			Context context, Account account, AutomicBoolean automicBoolean,
			String type, int sequence) {
		super(processMsg, method, url, params);
		this.this$0 = loginManager;
		this.context = context;
		this.account = account;
		this.automicBoolean = automicBoolean;
		this.type = type;
		this.sequence = sequence;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		// getCallback is read again for each use, so the null check guards every notification when
		// no caller callback is registered.
		if (LoginManager.getCallback(this$0) != null) {
			LoginManager.getCallback(this$0)
					.onFailed(-1, "GtaSDK自动登录失败,请求取消");
		}
		LoginManager.reportMonitorError2(this$0, 5, 1, -1,
				"GtaSDK自动登录失败,请求取消");
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		GtaLog.e("login verify onFailure:" + error.getMessage() + "   msg:"
				+ msg);
		// Only the monitor report is sent here, with the exception code and the message combined
		// through HttpMethodType. Unlike onFailure2, no caller callback is notified.
		LoginManager.reportMonitorError2(this$0, 5, 0,
				error.getExceptionCode(),
				HttpMethodType.newBuilder(msg).append(error.getMessage())
						.toString());
		super.onFailure(error, msg);
	}

	@Override
	public void onFailure2(HttpException error, String msg) {
		GtaLog.e(new StringBuilder().append("login verify onFailure2 error:")
				.append(error.getMessage()).toString());

		// The superclass handling runs before the caller is told of the failure, and the
		// auto-login failure report follows last.
		super.onFailure2(error, msg);
		if (LoginManager.getCallback(this$0) != null) {
			LoginManager.getCallback(this$0).onFailed(-1,
					new StringBuilder().append("GtaSDK自动登录失败, msg = ")
							.append(msg).toString());
		}

		LoginManager.reportAutoLoginFailed2(this$0, account, msg,
				error.getExceptionCode());
	}

	@Override
	public void onSuccess(SessionResponse sessionResponse) {

		super.onSuccess(sessionResponse);

		// A null response skips every branch except the final else, which reports it as empty
		// data.
		if ((sessionResponse != null) && (sessionResponse.isSuccess())) {
			GtaLog.d(new StringBuilder()
					.append("verifyLoginSuccess:")
					.append(sessionResponse.getStatus()).append("|")
					.append(sessionResponse.getDesc()).toString());

			final Session session = sessionResponse.getSession();
			if (session != null) {
				// 进行app的登录回调
				final AuthInfo authInfo = new AuthInfo(session.getToken(),
						session.getUuid(), session.getLoginTs());
				// The account type and user id come from the locally stored account, while the
				// token, uuid and login time come from the server session.
				authInfo.setAccountType(account.getType());
				authInfo.setUserId(account.getAuthUser());

				authInfo.setChildrenAccount(session.getChildrenAccount());

				// SDK 异常，可能存入DB失败
				if (!LoginManager.saveAccountToDb2(this$0, session)) {
					// 自动登录的情况重新登录
					if (automicBoolean.get()) {
						// Returning here skips analytics and the callback. When automicBoolean is
						// false, a failed save falls through and login still completes.
						this$0.loginUi(context);
						return;
					}
				}

				// Session data is written to preferences only in the flagged mode. For type
				// "autologin", the id and key are taken from the account, not from the server
				// session.
				if (automicBoolean.get()) {
					if ("autologin".equals(type)) {
						GtaLog.d("登录成功保存的SessionId=="
								+ account.getSessionId());
						PreferenceTools.saveString(context, "sessionId",
								account.getSessionId());

						PreferenceTools.saveString(context, "sessionKey",
								account.getSessionKey());
					}

					// 自动登录的情况
					LoginManager.saveVerifySession2(this$0, context, session,
							sequence);
				}
				// From here on, the steps run whether or not the flag is set.
				LoginManager.guestAccountBindDeviceId2(this$0, context);
				GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess",
						"登录成功", "3");
				GtaAnalysisUtils.getInstance().reportSecond(
						"AutoLoginSuccess", "自动登录成功", "3.2");
				// The account type picks the third-level analytics event. Types not listed here,
				// for example 5, 6 or 8, report only the first- and second-level events.
				if (account.getType() == 2) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoFbSuccess", "服务端返回自动FB登录成功", "3.2.3");
				} else if (account.getType() == 4) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoGoogleSuccess", "服务端返回自动Google登录成功", "3.2.4");

				} else if (account.getType() == 3) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoTwitterSuccess", "服务端返回自动Twitter登录成功", "3.2.5");

				} else if (account.getType() == 0) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoGuestSuccess", "服务端返回自动游客登录成功", "3.2.1");

				} else if (account.getType() == 1) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoGtaSuccess", "服务端返回自动GTA登录成功", "3.2.2");

				} else if (account.getType() == 7) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoDmmSuccess", "服务端返回自动Dmm登录成功", "3.2.8");

				} else if (account.getType() == 9) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoNaverSuccess", "服务端返回自动Naver登录成功", "3.2.9");

				}else if (account.getType() == 11) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoVKSuccess", "服务端返回自动VK登录成功", "3.2.10");

				}else if (account.getType() == 10) {
					GtaAnalysisUtils.getInstance().reportThird(
							"AutoHuaweiSuccess", "服务端返回自动Huawei登录成功", "3.2.11");

				}
				GtaLog.i("小登返回 loginTs : "+session.getLoginTs());
				//判断激活是否开启
				InitConfig activation_code=SdkConfig.getInstance().getIsOpenActivationCode();
				// The activation check runs only when the config exists and its value is exactly
				// "1". A missing config or any other value takes the direct path.
				if(null!=activation_code && "1".equals(activation_code.getValue())){

					// The session id sent with the activation request is whatever preferences hold
					// under "sessionId". It is refreshed by the write above only in the autologin
					// case.
					session.setSessionId(PreferenceTools.getString(context,"sessionId"));
					// This branch does not call executeAction or the caller callback itself. The
					// outcome is handled through LoginManager$8$1.
					LoginManager.ifActivationRequest2(this$0, context, session,
							new LoginManager$8$1(this, authInfo));
				}else{
					// The direct path runs the server-supplied action first and only then reports
					// success to the caller.
					LoginManager.executeAction(this$0, context,
							session.getAction(), account.isGuest());
					if (LoginManager.getCallback(this$0) != null) {
						LoginManager.getCallback(this$0).onSuccess(authInfo);
					}
				}
			} else {
				if (LoginManager.getCallback(this$0) != null) {
					LoginManager.getCallback(this$0).onFailed(-1,
							"GtaSDK自动登录失败,session为空");
				}

				// A successful status without a session counts as a failure, with code -1.
				LoginManager.reportAutoLoginFailed2(
						this$0,
						account,
						"GtaSDK自动登录失败,session为空",
						-1);
			}
		} else
		// 账号被删除了处理
		if ((sessionResponse != null) && (sessionResponse.isAccountDelete())) {
			// The restore token and end time are read from the session and passed to
			// accountDelete, which takes over this flow with LoginManager$8$2.
			String restoreToken = sessionResponse.getSession()
					.getRestoreToken();
			String endTime = sessionResponse.getSession().getEndTime();
			GtaLog.d(new StringBuilder()
					.append("login->verify:restoreToken:")
					.append(restoreToken).toString());
			GtaLog.d(new StringBuilder().append("login->verify:EndTime:")
					.append(endTime).toString());

			this$0.accountDelete(context, restoreToken, endTime,
					new LoginManager$8$2(this));
		}

		else
		// 重新登录
		if ((sessionResponse != null) && (sessionResponse.getStatus() == 298)) {
			try {
				// Status 298 removes the account row, deletes the stored file for type 1 or 0,
				// clears all preferences and the SDK login account, and shows the server text. If
				// a DbException occurs, the remaining cleanup steps are skipped.
				LoginManager.getDbUtils2(this$0).delete(account);

				if (account.getType() == 1)
					SDCardUtils.deleteGtaAccount(context,
							account.getUsername());
				else if (account.getType() == 0)
					SDCardUtils.deleteGuestNew(context);
				PreferenceTools.clear(context);
				SdkConfig.getInstance().setLoginAccount(null);
				ToastUtils.show(context, sessionResponse.getDesc());
			} catch (DbException e) {
				e.printStackTrace();
			}

			// This line sits outside the try block, so the login UI reopens even when the database
			// delete failed.
			this$0.loginUi(context);
		}

		else {
			// 自动登录的情况
			if (automicBoolean.get()) {
				// Local state is cleared only in the flagged mode, but the failure report below is
				// sent in every case.
				PreferenceTools.clear(context);
				SdkConfig.getInstance().setLoginAccount(null);
				this$0.loginUi(context);
			}

			if (sessionResponse != null) {
				LoginManager.reportAutoLoginFailed2(this$0, account,
						sessionResponse.getDesc(), sessionResponse.getStatus());
			} else {
				LoginManager.reportAutoLoginFailed2(
						this$0,
						account,
						"GtaSDK自动登录失败,服务端返回数据为空",
						-1);
			}
		}
	}

	@Override
	public void dissmissDialog() {
		// The exit flag is set only for an Activity context. This override does not call the
		// superclass method.
		if (context instanceof Activity) {
			Constants.VERIFY_MODEL_EXIT = 1;
		}
	}

	/**
	 * This is the LoginManager that started the request. Its static helpers are called with it as
	 * their first argument.
	 */
	final LoginManager this$0;

	final Context context;

	final Account account;

	final AutomicBoolean automicBoolean;

	/**
	 * The type is compared with "autologin" to decide whether the account's session id and key are
	 * saved.
	 */
	final String type;

	/**
	 * The sequence is only passed on to saveVerifySession2.
	 */
	final int sequence;
}
