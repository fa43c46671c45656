/*
 * Signs the player out of the SDK through one shared instance. It either opens a confirmation
 * screen in SdkActivity or logs out directly: it reports an analytics event, clears stored
 * preferences, drops the login account and signs out of several third-party providers. The
 * callback given to the three-argument logout is stored and later receives onSuccess from the
 * direct logout or onFailed from logoutCancel.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * 退出功能或注销功能模块(注销时对第三方登录进行注销操作)
 */
public final class LogoutManager {

	private static LogoutManager sLogoutManager;
	public static final String TAG = "LogoutManager";
	/**
	 * Overwritten by each call to logout(Context, boolean, LogoutCallback) and never cleared, so a
	 * later cancel or success reaches the most recently supplied callback.
	 */
	private LogoutCallback mLogoutCallback = null;

	private LogoutManager() {

	}

	public static synchronized LogoutManager getInstance() {
		if (sLogoutManager == null) {
			sLogoutManager = new LogoutManager();
		}
		return sLogoutManager;
	}

	/**
	 * Used by the direct logout path. It covers a different set of providers than
	 * logoutOAthAccount, which signs out of PGS instead of DMM and revokes Huawei authorization
	 * instead of logging out.
	 */
	private void logoutByUser() {
		FacebookManager.getInstance().logout();
		GooglePlusManager.getInstance().logout();
		DmmManager.getInstance().logout();
		NaverManager.getInstance().logout();
		HuaweiManager.logout();
	}

	public void logout(Context context,boolean isShowLogoutUI,LogoutCallback callback){
		this.mLogoutCallback = callback;
		// With the UI, SdkActivity is started with the LogoutModel class name under the "model"
		// extra, and the real logout runs later when the user confirms there.
		if (isShowLogoutUI) {
			Intent intent = new Intent(context, SdkActivity.class);
			intent.putExtra("model", LogoutModel.class.getName());
			context.startActivity(intent);
		}else {
			logout(context);
		}
	}
	public void logoutCancel(){
		if (mLogoutCallback != null) {
			mLogoutCallback.onFailed(0, "注销失败");
		}
	}
	
	public void logoutOAthAccount(){
		FacebookManager.getInstance().logout();
		GooglePlusManager.getInstance().logout();
		PGSManager.getInstance().logout();
		NaverManager.getInstance().logout();
		HuaweiManager.cancelAuthorization();
	}
	
	
	public void logout(Context activity) {
		logout(activity, true);
	}

	/**
	 * The callback fires only after preferences, account and provider sessions are cleared. The
	 * context is finished only when isCloseSdWin is true and it really is an Activity.
	 */
	public void logout(Context activity, boolean isCloseSdWin) {
		GtaLog.d(TAG + ":" + "logout" + "-isCloseActivity:" + isCloseSdWin);
		GtaAnalysisUtils.getInstance()
		.reportSecond("LoginOut",
				"退出登录",
				"10.6");
		//清除缓存
		PreferenceTools.clear(activity);
		
		SdkConfig.getInstance().setLoginAccount(null);
		logoutByUser();

		GtaLog.d(TAG + ":"
				+ "logout-"
				+ (mLogoutCallback == null ? "mLogoutCallback is null" : "mLogoutCallback not null"));

		if (mLogoutCallback != null) {
			mLogoutCallback.onSuccess();
		}

		if (activity instanceof Activity && isCloseSdWin) {
			((Activity) activity).finish();
		}
	}
}
