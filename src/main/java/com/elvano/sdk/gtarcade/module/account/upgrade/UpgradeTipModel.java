/*
 * Shows a screen that recommends binding a guest account to a GTA or third-party account. The
 * layout gets its button list from the intent's "linkStatusResult" extra, or a default list built
 * by Tools. Each provider button marks its selection in the layout and starts that provider's
 * login. All provider logins share mLoginCallback, which passes a successful OAuthUser to
 * UpgradeManager.oAuthUpgrade or shows the failure message. The GTA button opens the GTA upgrade
 * screen and finishes this activity instead. DMM login carries across onResume through two flags,
 * and onActivityResult forwards results to the login managers that need them.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.oauth.vk.VKManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.ActionType;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

import java.util.ArrayList;

/**
 * <p>
 * 说明：推荐使用第三方账号绑定，收到获取绑定状态后调用
 * </p>
 */
public class UpgradeTipModel extends BaseModel {

	private LoginLayoutNew mLayout;
	/**
	 * GTA升级-点击事件
	 */
	private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			mLayout.setSelectCurrentType(4);
			// 10.2.1上报游客升级为GTA账号
			GtaAnalysisUtils.getInstance().reportThird("UptoGta", "升级为GTA账号", "10.2.1");
			// The GTA button opens the GTA upgrade screen, passing this class name and
			// ActionType.UPGRADE_VIEW. It then sets the back flag to false, overriding the true
			// set in the constructor, before this activity finishes.
			UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity, true, "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel", false,ActionType.UPGRADE_VIEW);
			UpgradeManager.getInstance().setCanBack(false);
			mSdkActivity.finish();
		}
	};

	/**
	 * Facebook-点击事件
	 */
	private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(1);
			// 10.2.2上报游客升级为FB账号
			GtaAnalysisUtils.getInstance().reportThird("UpToFB", "升级为FB账号", "10.2.2");
			FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);

		}
	};

	/**
	 * Google-点击事件
	 */
	private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(0);
			// 10.2.3上报游客升级为Google账号
			GtaAnalysisUtils.getInstance().reportThird("UpToGoogle", "升级为Google账号", "10.2.3");
			GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);

		}
	};

	/**
	 * Twitter-点击事件
	 */
	private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(2);
			// 10.2.4上报游客升级为Twitter账号
			GtaAnalysisUtils.getInstance().reportThird("UpToTwitter", "升级为Twitter账号", "10.2.4");

		}
	};
	/**
	 * DMM-点击事件
	 */
	private View.OnClickListener mDmmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(7);
			GtaAnalysisUtils.getInstance().reportThird("UpToDmm", "升级为Dmm账号", "10.2.7");
			// isDmmLoggedIn reflects the state read at the last onResume. If DMM was not logged in
			// then, the code starts login and sets isCallDmmLogin so that onResume publishes the
			// session afterwards. Otherwise it publishes the session directly. For example, on the
			// first tap both flags are false, so login runs and isCallDmmLogin becomes true.
			if (!isDmmLoggedIn) {
				DmmManager.getInstance().login(mSdkActivity, mLoginCallback);
				isCallDmmLogin = true;
				return;
			}
			isCallDmmLogin = false;
			DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
		}
	};

	/**
	 * Naver-点击事件
	 */
	private View.OnClickListener mNaverClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(9);
			GtaAnalysisUtils.getInstance().reportThird("UpToNaver", "升级为Naver账号", "10.2.8");
			NaverManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/**
	 * Huawei-点击事件
	 */
	private View.OnClickListener mHuaweiClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(10);
			GtaAnalysisUtils.getInstance().reportThird("UpToHuawei", "升级为Huawei账号", "10.2.10");
			HuaweiManager.login(mSdkActivity, mLoginCallback);
		}
	};

	/**
	 * VK-点击事件
	 */
	private View.OnClickListener mVKClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(11);
			GtaAnalysisUtils.getInstance().reportThird("UpToVK", "升级为VK账号", "10.2.9");
			VKManager.login(mSdkActivity, mLoginCallback);
		}
	};

	/**
	 * PGS-点击事件
	 */
	private View.OnClickListener mPgsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(8);
			PGSManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/**
	 * 授权登录回调
	 */
	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

		@Override
		public void onSuccess(final OAuthUser oAuthUser) {
			// Every provider's successful login ends here, and the upgrade request is handled by
			// UpgradeManager.
			UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity, oAuthUser);
		}

		@Override
		public void onFilure(String message) {
			ToastUtils.show(mSdkActivity, message);
		}
	};

	/**
	 * This flag is true only between starting a DMM login and the next onResume that finds DMM
	 * logged in.
	 */
	private boolean isCallDmmLogin;

	/**
	 * This flag caches DmmManager.isLoggedIn(), and it is refreshed on every onResume.
	 */
	private boolean isDmmLoggedIn;

	public UpgradeTipModel(final SdkActivity activity, Intent intent) {
		ModelManager.getInstance().pushModel("com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		mSdkActivity = activity;
		Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;//表示升级账号提示界面没有关闭
		// Both DMM flags start false, so the first DMM tap always goes through login.
		isDmmLoggedIn = false;
		isCallDmmLogin = false;
		// The value is null when the intent carries no "linkStatusResult" extra.
		ArrayList linkStatusResult = (ArrayList) intent.getSerializableExtra("linkStatusResult");

		if (null == linkStatusResult) {
			// The default list turns on the first four buttons. The DMM, Naver, Huawei, VK and PGS
			// buttons depend on the Tools checks.
			linkStatusResult = Tools.getShowUpgradeBtnList(true, true, true, true, Tools.isShowDmmLogin(),Tools.isShowNaverLogin(), Tools.isShowHuaweiLogin(), Tools.isShowVKLogin(activity),Tools.isShowPGSLogin());
		}

		GtaLog.debugLog("账号升级界面收到的账号绑定状态查询结果,linkStatusResult: " + linkStatusResult);

		mLayout = new LoginLayoutNew(mSdkActivity, linkStatusResult, "upgrade");
		// Back navigation is disabled, so the user leaves this screen by choosing a button or by
		// closing it.
		mLayout.setEnableBack(false);
		mLayout.getTitle().setIsCallBack(false);
		mLayout.setContentText(Tools.getString(mSdkActivity, "gta_link_recommend"));
		mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
		mLayout.setFacebookClickListener(mFacebookClickListener);
		mLayout.setTwitterClickListener(mTwitterClickListener);
		mLayout.setGoogleClickListener(mGoogleClickListener);
		mLayout.setDmmClickListener(mDmmClickListener);
		mLayout.setNaverClickListener(mNaverClickListener);
		mLayout.setHuaweiClickListener(mHuaweiClickListener);
		mLayout.setVKClickListener(mVKClickListener);
		mLayout.setPgsClickListener(mPgsClickListener);

		mLayout.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				// Closing clears the model queue before reporting the failure and finishing, so no
				// earlier screen is reopened.
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkFailure(activity); // 关闭之后，通知绑定失败
				mSdkActivity.finish();

			}
		});
		mSdkActivity.setContentView(mLayout);
		// The back flag is set to true when the screen is built. The GTA button later sets it to
		// false.
		UpgradeManager.getInstance().setCanBack(true);
		// 10上报基础功能
		GtaAnalysisUtils.getInstance().reportFirst("Basic", "基础功能", "10");
		// 10.2上报账号升级
		GtaAnalysisUtils.getInstance().reportSecond("AccountUpgrade", "账号升级", "10.2");
	}

	@Override
	public void onResume() {
		isDmmLoggedIn = DmmManager.getInstance().isLoggedIn();
		GtaLog.debugLog("LoginModel onResume DMM登录状态 = "+isDmmLoggedIn+" ,是否调用过DMM登录 = "+isCallDmmLogin);
		// The session is published only when DMM now reports logged in and a login was started
		// from this screen. The flag is cleared first so that later resumes do not publish again.
		if (isDmmLoggedIn && isCallDmmLogin) {
			isCallDmmLogin = false;
			DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
		}
	}

	@Override
	public String getBackModel() {

		return ModelManager.getInstance().getPreviousModel();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to all four managers whatever the requestCode is. VK, Naver
		// and PGS results are not forwarded here.
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
		DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
		HuaweiManager.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
