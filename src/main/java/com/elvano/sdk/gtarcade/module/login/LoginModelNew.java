/*
 * Shows the first login screen, attaches a click listener to each sign-in option on the layout,
 * and sends the results to LoginManager. All third-party options share mLoginCallback, which
 * passes a signed-in user to oauthRequest or shows the failure message. Guest login may first need
 * storage permission: the request code 101 answer arrives in onRequestPermissionsResult, and a
 * refusal shows a tip whose result comes back through onActivityResult as 1010/1011.
 * Constants.LOGIN_MODEL_EXIT is set to 0 on construction and to 1 by the close, back, GTarcade and
 * register paths, so onDestroy can tell an unexpected close apart. DMM login spans a resume:
 * onResume rereads the DMM state and publishes the session once if a login was started here.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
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
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

/**
 * @Description登录界面Model(首登录界面)
 */
public class LoginModelNew extends BaseModel {

	/** 点击时时间 */
	private long clickTime = 0;

	/** dmm当前是否登录 */
	private boolean isDmmLoggedIn;

	/** 是否调用过dmm登录 */
	private boolean isCallDmmLogin;

	/** 游客 */
	private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The selection is updated before the debounce check, so even an ignored click changes
			// the highlighted option.
			mLayout.setSelectCurrentType(3);
			// clickTime is only updated on an accepted click. So with accepted clicks at t=0 and
			// t=2500 ms, a click at t=1500 ms is dropped and one at t=2500 ms goes through.
			if (System.currentTimeMillis() - clickTime < 2000) {
				GtaLog.debugLog("点击游客登录过快，请稍后尝试");
				return;
			}
			clickTime = System.currentTimeMillis();
			GtaAnalysisUtils.getInstance().reportThird("ChooseGuest", "选择游客登录", "2.3.1");
			// Guest login goes ahead directly only when a config exists and does not need storage.
			// If the config is null or isReadStorage is true, login waits on the permission check.
			// When that check fails, login continues from onRequestPermissionsResult instead.
			if (SdkManager.getInstance().getConfig() != null && !SdkManager.getInstance().getConfig().isReadStorage()) {
				LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
			} else {
				if (checkPermission()) {
					LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
				}
			}
		}
	};

	/** GTarcade */
	private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The exit flag is set before finish() so that onDestroy does not report this close as
			// abnormal. finish() only schedules destruction, so the steps below it still run.
			Constants.LOGIN_MODEL_EXIT = 1;
			mSdkActivity.finish();
			mLayout.setSelectCurrentType(4);
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseGta", "选择GTA账号登录", "2.3.2");
			LoginManager.getInstance().loginGtarcade(mSdkActivity, false, "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
		}
	};

	/** GTarcade注册 */
	private View.OnClickListener mGtarcadeRegisterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Marks the exit as deliberate for the same reason as the GTarcade option, then opens
			// registration.
			Constants.LOGIN_MODEL_EXIT = 1;
			mSdkActivity.finish();
			UiManager.getInstance().register(mSdkActivity.getApplicationContext(), "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
		}
	};

	/** Facebook */
	private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(1);
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseFb", "选择FB登录", "2.3.3");
			FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/** Google */
	private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(0);
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseGoogle", "选择Google登录", "2.3.4");
			GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/** Twitter */
	private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(2);
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseTwitter", "选择twitter登录", "2.3.5");

		}
	};

	/** DMM */
	private View.OnClickListener mDmmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(7);
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseDmm", "选择DMM登录", "2.3.8");
			// If DMM is not logged in yet, DMM login starts and isCallDmmLogin is set so that
			// onResume publishes the session afterwards. If it is already logged in, the session
			// is published at once and the flag is cleared.
			if (!isDmmLoggedIn) {
				DmmManager.getInstance().login(mSdkActivity, mLoginCallback);
				isCallDmmLogin = true;
				return;
			}
			isCallDmmLogin = false;
			DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
		}
	};

	/** Naver */
	private View.OnClickListener mNaverClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseNaver", "选择Naver登录", "2.3.11");
			mLayout.setSelectCurrentType(9);
			NaverManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/** Huawei */
	private View.OnClickListener mHuaweiClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(10);
			HuaweiManager.login(mSdkActivity, mLoginCallback);
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseHuawei", "选择Huawei登录", "2.3.14");
		}
	};

	/** VK */
	private View.OnClickListener mVKClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GtaAnalysisUtils.getInstance().reportSecond("NormalLogin", "普通登录", "2.3");
			GtaAnalysisUtils.getInstance().reportThird("ChooseVK", "选择VK登录", "2.3.13");
			mLayout.setSelectCurrentType(11);
			VKManager.login(mSdkActivity, mLoginCallback);
		}
	};



	/** PGS */
	private View.OnClickListener mPgsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mLayout.setSelectCurrentType(8);
			PGSManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};

	/**
	 * A failure only shows the message and leaves this screen open so the user can pick another
	 * option.
	 */
	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
		@Override
		public void onFilure(String msg) {
			ToastUtils.show(mSdkActivity, msg);
		}

		@Override
		public void onSuccess(OAuthUser user) {
			LoginManager.getInstance().oauthRequest(mSdkActivity, user);

		}
	};

	/** 关闭 */
	private View.OnClickListener mColseClickListener = new View.OnClickListener() {
		// Does the same as a back press, but without the force-login check and with an explicit
		// finish().
		@Override
		public void onClick(View view) {
			Constants.LOGIN_MODEL_EXIT = 1;
			LoginManager.getInstance().loginCancel("(默认)首登录页");
			mSdkActivity.finish();
		}
	};

	private LoginLayoutNew mLayout;

	/**
	 * @param sdkActivity
	 *            activity
	 * @param intent
	 *            Intent
	 */
	public LoginModelNew(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		// 标记该页面未退出
		Constants.LOGIN_MODEL_EXIT = 0;
		// These DMM flags start false, so the first DMM click always starts a login until onResume
		// reads the real state.
		isDmmLoggedIn = false;
		isCallDmmLogin = false;
		// The list from Tools.getShowLoginBtnList decides which login buttons the layout shows.
		mLayout = new LoginLayoutNew(mSdkActivity, Tools.getShowLoginBtnList(mSdkActivity), "login");
		mLayout.setEnableBack(false);
		mLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mLayout.setVerticalScrollBarEnabled(false);
		mLayout.setHorizontalScrollBarEnabled(false);
		mSdkActivity.setContentView(mLayout);
		mLayout.setGuestClickListener(mGuestClickListener);
		mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
		mLayout.setFacebookClickListener(mFacebookClickListener);
		mLayout.setGoogleClickListener(mGoogleClickListener);
		mLayout.setTwitterClickListener(mTwitterClickListener);
		mLayout.setDmmClickListener(mDmmClickListener);
		mLayout.setPgsClickListener(mPgsClickListener);
		mLayout.setNaverClickListener(mNaverClickListener);
		mLayout.setHuaweiClickListener(mHuaweiClickListener);
		mLayout.setVKClickListener(mVKClickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1010 is the request code passed to showPerSDCardTip. A 1011 result from that tip retries
		// guest login. Every result is then also forwarded to the Facebook, Google, DMM and Huawei
		// managers.
		if (requestCode == 1010 && resultCode == 1011) {
			LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
		}
		GtaLog.i("LoginModel onActivityResult");
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
		DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
		HuaweiManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 检测是否有读写权限
	 */
	private boolean checkPermission() {
		// On API 29 and above, the storage check is skipped and guest login proceeds straight
		// away.
		if (Build.VERSION.SDK_INT >= 29) {
			//直接相信即可
			return true;
		}
		// Request code 101 must match the case in onRequestPermissionsResult.
		return PermissionUtils.checkPermission(mSdkActivity,
				101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 101:
			// An empty or null grantResults still lets guest login proceed. Only an explicit
			// denial shows the tip, which reports back under request code 1010.
			if (grantResults != null && grantResults.length > 0) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
				} else {
					LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
				}
			} else {
				LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Cancellation is reported and the exit flag is set on every back press. The return value
		// is true only when a config exists and isForceLogin() is set.
		Constants.LOGIN_MODEL_EXIT = 1;
		LoginManager.getInstance().loginCancel("(默认)首登录页");
		GameConfig config = SdkManager.getInstance().getConfig();
		return config != null && config.isForceLogin();
	}

	@Override
	public void onDestroy() {
		// A failure is reported only when neither this screen's flag nor Constants.EXIT_TYPE marks
		// the exit as deliberate.
		if (Constants.LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
			GtaLog.debugLog("异常关闭了登录界面");
			LoginManager.getInstance().loginFailed("异常关闭 (默认)首登录页");
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Reading the DMM state on every resume keeps the DMM click choosing correctly between
		// login and publishSession.
		isDmmLoggedIn = DmmManager.getInstance().isLoggedIn();
		GtaLog.debugLog("LoginModel onResume DMM登录状态 = "+isDmmLoggedIn+" ,是否调用过DMM登录 = "+isCallDmmLogin);
		// The flag is cleared once the session is published, so a later resume does not publish it
		// again.
		if (isDmmLoggedIn && isCallDmmLogin) {
			isCallDmmLogin = false;
			DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
		}
	}
}
