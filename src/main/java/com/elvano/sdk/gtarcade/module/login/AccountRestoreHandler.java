/*
 * Finishes a login after a deleted account has been restored. It receives the restored Session and
 * repeats the success steps of LoginRequestCallback, taking the username, password, context, login
 * manager and single-login flag from the request callback it wraps. It saves the account to
 * external storage when permission allows, clears the OAuth login, saves the session and state,
 * and closes an Activity host. It then either passes the result to RestoreActivationListener when
 * the activation-code switch is "1", or delivers it directly.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

class AccountRestoreHandler implements AccountRestoreCallback {
	/**
	 * Source of every credential and the context used here; RestoreActivationListener also reaches
	 * the login manager through this field.
	 */
	final LoginRequestCallback requestCallback;

	AccountRestoreHandler(LoginRequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	@Override
	public void onSuccess(Session session) {
		try {
			// External-storage copies are written only when Tools.checkPermission passes; without
			// permission these steps are skipped and the login still goes ahead.
			if (Tools.checkPermission(requestCallback.context)) {
				SDCardUtils.saveGtaAccount(requestCallback.context, requestCallback.username);
				Account account = Tools.getSDGuestAccount(requestCallback.context);
				if (account != null) {
					String guestUuid = session.getUuid();// 游客转正后账号的UUID
					String uuid = account.getUuid();// 原游客账号的uuid
					// The local guest record is rewritten only when the restored session's UUID
					// matches the stored guest account. It keeps its username and UUID but stores
					// an MD5 of the newly entered password.
					if (guestUuid.equals(uuid)) {
						Tools.setUpdateSDGuestAccount(requestCallback.context, new User(account.getUsername(), CryptUtils.getMD5(requestCallback.password), account.getUuid()));
					}
				}
			}
			// Runs before saveLoginSession, so any OAuth session is cleared before the restored
			// one is written.
			LogoutManager.getInstance().logoutOAthAccount();
			requestCallback.loginManager.saveLoginSession(session, new User(requestCallback.username), 1);
			requestCallback.loginManager.saveLoginState(requestCallback.context, session);
			GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
			final AuthInfo authInfo = new AuthInfo(1, session.getToken(), session.getUuid(), session.getLoginTs());
			authInfo.setChildrenAccount(session.getChildrenAccount());
			// 二级页面登录成功，主登录页面需要关闭
			Context context = requestCallback.context;
			// The three exit flags are set to 1 before finish(); with a non-Activity context,
			// neither the flags nor finish() are touched.
			if (context instanceof Activity) {
				Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
				Constants.REGISTER_MODEL_NEW_EXIT = 1;
				Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
				((Activity) context).finish();
			}
			
			// Only the exact string "1" turns on the activation check; a missing config or any
			// other value delivers the result straight away.
			InitConfig isOpenActivationCode = SdkConfig.getInstance().getIsOpenActivationCode();
			if (isOpenActivationCode != null && "1".equals(isOpenActivationCode.getValue())) {
				// On this path processAction is not called here, and the login callback waits for
				// RestoreActivationListener.
				requestCallback.loginManager.checkActivationCode(requestCallback.context, session, 
						new RestoreActivationListener(this, authInfo));
			} else {
				requestCallback.loginManager.processAction(requestCallback.context, session.getAction(), false);
				// 无激活流程
				if (requestCallback.loginManager.getLoginCallback() != null) {
					// isSelfSingleLogin chooses onSwitchSuccess over onSuccess; the success
					// reports are sent only when a login callback is registered.
					if(requestCallback.isSelfSingleLogin){
						requestCallback.loginManager.getLoginCallback().onSwitchSuccess(authInfo);//自身登录，切换账号
					}else{
						requestCallback.loginManager.getLoginCallback().onSuccess(authInfo);
					}
					GtaAnalysisUtils.getInstance().reportFirst("LoginSuccess", "登录成功", "3");
					GtaAnalysisUtils.getInstance().reportSecond("NormalLoginSuccess", "普通登录成功", "3.3");
					GtaAnalysisUtils.getInstance().reportThird("GtaSuccess","服务端返回gta登录成功", "3.3.2", "");
				}
			}
		} catch (DbException e) {
			// A DbException from any step in the try block ends the flow here. The caller gets
			// code -1, and analytics, monitoring and the login-result report all record the
			// storage failure.
			if (requestCallback.loginManager.getLoginCallback() != null) {
				requestCallback.loginManager.getLoginCallback().onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
			}
			GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4", "");
			GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "");
			GtaAnalysisUtils.getInstance().reportThird("GtaLoginFailed","服务端返回gta登录失败", "4.3.2", "");
			GtaMonitorUtils.getInstance().reportMonitor("AccountLoginFailed","服务端返回gta登录失败", -1, "GtaSDK使用Gta账号登录失败,数据存储异常");
			requestCallback.loginManager.reportLoginResult(1, 1, -1, "DbException" + e.getMessage());
		}
	}
};
