/*
 * Handles the server's reply to a third-party (OAuth) login request made through the retrying
 * progress callback base class. The constructor captures the manager, the OAuth user, the caller's
 * context, an auth type and a switch-login flag. All three handlers read these captured values.
 * onFailure only logs and reports a monitor error. onFailure2 also fails the manager's callback
 * and reports a login failure. onSuccess sorts the response into a session-granted path, an
 * account-deleted path, a status-298 path or a generic failure; the first two may hand off to
 * LoginManager with nested callbacks that receive this instance.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

import util.HttpMethodType;

class LoginManager$9 extends RetryProgressRequestCallback<SessionResponse> {
	/**
	 * The first six arguments configure the base request; callerContext is kept separately and is
	 * the context later used for preferences, toasts, session saving and finishing the screen.
	 */
	public LoginManager$9(LoginManager manager, Context context, RetryProgressRequestCallback.OtherLoginType loginType, String label, HttpRequest.HttpMethod method, String url, RequestParams params, OAuthUser user, Context callerContext, int type,
			boolean selfSingleLogin) {
				super(context, loginType, label, method, url, params);
				loginManager = manager;
				authUser = user;
				this.context = callerContext;
				authType = type;
				isSelfSingleLogin = selfSingleLogin;
	}

	/**
	 * Reports to the monitor with flag 1 and the exception code, and does not touch the login
	 * callback. The detail text is the server message followed directly by the exception message.
	 */
	public void onFailure(HttpException exception, String message) {
		GtaLog.d((new StringBuilder("oauthLoginonFailure:")).append(exception.getMessage()).append("   msg:").append(message).toString());
		super.onFailure(exception, message);
		LoginManager.reportMonitorError2(loginManager, authType, 1, exception.getExceptionCode(), HttpMethodType.newBuilder(message).append(exception.getMessage()).toString());
	}

	/**
	 * Unlike onFailure, this tells the caller the login failed with Errors.DATA and the raw
	 * message, and it reports to the monitor with flag 0 instead of 1.
	 */
	public void onFailure2(HttpException exception, String message) {
		GtaLog.e((new StringBuilder("oauthRequest onFailure2 error:")).append(exception.getMessage()).toString());
		super.onFailure2(exception, message);
		if (LoginManager.getCallback(loginManager) != null)
			LoginManager.getCallback(loginManager).onFailed(Errors.DATA, message);
		LoginManager.reportLoginFailed2(loginManager, message, authUser.getType(), exception.getExceptionCode());
		LoginManager.reportMonitorError2(loginManager, authType, 0, exception.getExceptionCode(), HttpMethodType.newBuilder(message).append(exception.getMessage()).toString());
	}

	/**
	 * The base handler runs first; the branches are tested in order, so a successful response is
	 * never treated as account-deleted, and a null response falls through to the final else.
	 */
	public void onSuccess(SessionResponse response) {
		super.onSuccess(response);
		if (response != null && response.isSuccess()) {
			GtaLog.d((new StringBuilder("oauthLoginSuccess:")).append(response.getStatus()).append("|").append(response.getDesc()).toString());
			Session session = response.getSession();
			if (session != null)
				try {
					// Only an OAuth type named exactly "googleplay" records this preference flag;
					// other providers leave it untouched.
					if (authUser.getOAuthTypeName().equals("googleplay"))
						PreferenceTools.createSaveBoolean(context, "gta_play_game_data", "ever_login_pgs", true);
					// The logout runs before both saves, so whatever it clears is cleared before
					// the new account and session are written.
					LogoutManager.getInstance().logoutOAthAccount();
					LoginManager.saveOAuthAccount2(loginManager, session, authUser);
					LoginManager.saveSession2(loginManager, context, session);
					GtaLog.i((new StringBuilder("\u7B2C\u4E09\u65B9\u767B\u5F55\u8FD4\u56DE")).append(" loginTs").append(" : ").append(session.getLoginTs()).toString());
					// The AuthInfo handed to the caller combines the provider type from the OAuth
					// user with the token, uuid and login timestamp from the server session.
					AuthInfo info = new AuthInfo(authUser.getType(), session.getToken(), session.getUuid(), session.getLoginTs());
					info.setUserId(authUser.getUserId());
					info.setChildrenAccount(session.getChildrenAccount());
					// When the login was started from the SDK's own screen, a shared static flag
					// is set to 1 and that screen is closed; any other context is left open.
					if (context instanceof com.elvano.sdk.gtarcade.SdkActivity) {
						Constants.LOGIN_MODEL_EXIT = 1;
						GtaLog.i("current Activity is finished");
						((Activity) context).finish();
					}
					// Only the exact string "1" turns on the activation step; a null config or any
					// other value, such as "0", takes the direct path below.
					InitConfig activationConfig = SdkConfig.getInstance().getIsOpenActivationCode();
					if (activationConfig != null && "1".equals(activationConfig.getValue())) {
						// With activation on, the action and the success callback are left to the
						// activation request, which gets info through the nested callback, so this
						// method returns early.
						LoginManager.ifActivationRequest2(loginManager, context, session, new LoginManager$9$1(this, info));
						return;
					} else {
						// Runs the session's action with false, then reports success:
						// onSwitchSuccess for a switch login, onSuccess otherwise. Nothing here
						// runs if no callback is registered.
						LoginManager.executeAction(loginManager, context, session.getAction(), false);
						if (LoginManager.getCallback(loginManager) != null) {
							if (isSelfSingleLogin)
								LoginManager.getCallback(loginManager).onSwitchSuccess(info);
							else
								LoginManager.getCallback(loginManager).onSuccess(info);
							// Each known provider type maps to its own analytics event and code
							// and then returns; for example type 10 reports code 3.3.13. Types not
							// listed (for instance 1 or 5) send no analytics event.
							if (authUser.getType() == 2) {
								GtaAnalysisUtils.getInstance().reportThird("FBSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DEFB\u767B\u5F55\u6210\u529F", "3.3.3", response.getDesc());
								return;
							}
							if (authUser.getType() == 4) {
								GtaAnalysisUtils.getInstance().reportThird("GoogleSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DEGoogle\u767B\u5F55\u6210\u529F", "3.3.4", response.getDesc());
								return;
							}
							if (authUser.getType() == 3) {
								GtaAnalysisUtils.getInstance().reportThird("TwitterSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DETwitter\u767B\u5F55\u6210\u529F", "3.3.5", response.getDesc());
								return;
							}
							if (authUser.getType() == 7) {
								GtaAnalysisUtils.getInstance().reportThird("DmmSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DEDmm\u767B\u5F55\u6210\u529F", "3.3.8", response.getDesc());
								return;
							}
							if (authUser.getType() == 9) {
								GtaAnalysisUtils.getInstance().reportThird("NaverSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DENaver\u767B\u5F55\u6210\u529F", "3.3.9", response.getDesc());
								return;
							}
							if (authUser.getType() == 11) {
								GtaAnalysisUtils.getInstance().reportThird("VKSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DEVK\u767B\u5F55\u6210\u529F", "3.3.12", response.getDesc());
								return;
							}
							if (authUser.getType() == 10) {
								GtaAnalysisUtils.getInstance().reportThird("HuaweiSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DEHuawei\u767B\u5F55\u6210\u529F", "3.3.13", response.getDesc());
								return;
							}
							if (authUser.getType() == 8)
								GtaAnalysisUtils.getInstance().reportThird("PGSSuccess", "\u670D\u52A1\u7AEF\u8FD4\u56DEPGS\u767B\u5F55\u6210\u529F", "3.3.6", response.getDesc());
						}
					}
				} catch (DbException e) {
					// A DbException from the steps above fails the login with code -1 and is
					// reported with -1 and monitor flag 1, so a partly saved login is still
					// reported to the caller as failed.
					if (LoginManager.getCallback(loginManager) != null)
						LoginManager.getCallback(loginManager).onFailed(-1, "Gta\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25,\u6570\u636E\u5B58\u50A8\u5F02\u5E38");
					LoginManager.reportLoginFailed2(loginManager, "Gta\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25,\u6570\u636E\u5B58\u50A8\u5F02\u5E38", authUser.getType(), -1);
					LoginManager.reportMonitorError2(loginManager, authType, 1, -1, (new StringBuilder("\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25:"))
							.append(e.getMessage()).toString());
				}
			else {
				// A success status without a session is treated as a failure with code -1,
				// reported the same way as a storage error.
				if (LoginManager.getCallback(loginManager) != null)
					LoginManager.getCallback(loginManager).onFailed(-1, "Gta\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25,session\u4E3A\u7A7A");
				LoginManager.reportLoginFailed2(loginManager, "Gta\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25,session\u4E3A\u7A7A", authUser.getType(), -1);
				LoginManager.reportMonitorError2(loginManager, authType, 1, -1, "session\u4E3A\u7A7A:");
			}
		} else if (response != null && response.isAccountDelete()) {
			// The restore token and end time from the session go to accountDelete along with a
			// nested callback holding this response; no login callback is invoked here.
			String restoreToken = response.getSession().getRestoreToken();
			String endTime = response.getSession().getEndTime();
			// the restore token is a credential, so only its presence is logged
			GtaLog.d((new StringBuilder("login->verify:")).append("restoreToken:").append(restoreToken == null ? "null" : "***").toString());
			GtaLog.d((new StringBuilder("login->verify:")).append("EndTime:").append(endTime).toString());
			loginManager.accountDelete(context, restoreToken, endTime, new LoginManager$9$2(this, response));
		} else if (response != null && response.getStatus() == 298) {
			// Status 298 shows the server's description to the user, fails with Errors.DATA, and
			// reports the status itself as the monitor code; no login-failure report is sent.
			ToastUtils.show(context, response.getDesc());
			if (LoginManager.getCallback(loginManager) != null)
				LoginManager.getCallback(loginManager).onFailed(Errors.DATA, response.getDesc());
			LoginManager.reportMonitorError2(loginManager, authType, 1, response.getStatus(), response.getDesc());
		} else {
			// This branch covers a null response and any other non-success status. The
			// login-failure report uses the response's status and description when there is one,
			// and -1 with fixed text when there is none; the monitor code is always -1.
			GtaLog.d("Gta\u7b2c\u4e09\u65b9\u6388\u6743\u8bf7\u6c42\u6210\u529f,\u8fd4\u56de\u503c\u4e3a\u7a7a");
			if (LoginManager.getCallback(loginManager) != null)
				LoginManager.getCallback(loginManager).onFailed(Errors.DATA, "Gta\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25,GTA\u670D\u52A1\u7AEF\u8FD4\u56DE\u7ED3\u679C\u5931\u8D25");
			if (response != null)
				LoginManager.reportLoginFailed2(loginManager, response.getDesc(), authUser.getType(), response.getStatus());
			else
				LoginManager.reportLoginFailed2(loginManager, "Gta\u7B2C\u4E09\u65B9\u6388\u6743\u5931\u8D25,\u670D\u52A1\u7AEF\u8FD4\u56DE\u6570\u636E\u4E3A\u7A7A", authUser.getType(), -1);
			LoginManager.reportMonitorError2(loginManager, authType, 1, -1, "\u670D\u52A1\u7AEF\u8FD4\u56DE\u6570\u636E\u4E3A\u7A7A");
		}
	}

	/**
	 * These captured values are final and are shared by all three handlers and by the nested
	 * callbacks, which receive this instance.
	 */
	final LoginManager	loginManager;
	final OAuthUser	authUser;
	final Context	context;
	final int		authType;
	final boolean	isSelfSingleLogin;
}
