/*
 * Shows the user agreement screen, resolves the two document URLs and routes the user's answer
 * either back to UiManager or into the login flow. The "show_back" extra decides the route. In
 * callback mode, agree and refuse are reported to UiManager; otherwise agreeing opens the login
 * screen picked by "go_to_method", and refusing cancels the login through LoginManager. Agreeing
 * also saves the acceptance flag and the server's GDPR version to preferences.
 * Constants.USER_AGREEMENT_MODEL_EXIT starts at 0, and each deliberate exit path sets it to 1, so
 * onDestroy can tell an unexpected close from a handled one.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.UserAgreementLayout;

public class UserAgreementModel extends BaseModel {

	private UserAgreementLayout mUserAgreementLayout;
	/**
	 * True when the intent carries "show_back"; every exit path reads it to choose between
	 * UiManager callbacks and LoginManager calls.
	 */
	private boolean isCallBack;
	/**
	 * Only read on agree outside callback mode; null or any value other than the two handled names
	 * falls through to the ordinary login UI.
	 */
	private String goToMethod;
	private AgreementInfo infoUserAgreement;
	private AgreementInfo infoPrivacyPolicy;

	public UserAgreementModel(SdkActivity activity, Intent intent) {
		this.mSdkActivity = activity;
		// Reset to 0 so that any close that skips the agree, refuse and back handlers counts as
		// abnormal in onDestroy.
		Constants.USER_AGREEMENT_MODEL_EXIT = 0;
		isCallBack = intent.getBooleanExtra("show_back", false);
		goToMethod = intent.getStringExtra("go_to_method");
		showContractData();

		mUserAgreementLayout = new UserAgreementLayout(activity);

		mUserAgreementLayout.getTitle().setIsUserAgreement(true);
		// In callback mode the title gets setIsCallBack(false) and
		// setIsUserAgreementCallback(true), instead of its default flags.
		if (isCallBack) {
			mUserAgreementLayout.getTitle().setIsCallBack(false);
			mUserAgreementLayout.getTitle().setIsUserAgreementCallback(true);
		}

		mSdkActivity.setContentView(mUserAgreementLayout);

		mUserAgreementLayout.setOnRefuseButtonListener(mRefuseListener);
		mUserAgreementLayout.setOnAgreeButtonListener(mAgreeListener);
		mUserAgreementLayout.setOnUserAgreementListener(mUserAgreementListener);
		mUserAgreementLayout.setOnPrivacyPolicyListener(mPrivacyPolicyListener);

		GtaAnalysisUtils.getInstance().reportThird("OpenPrivacy", "弹出隐私协议页面", "2.1.1");
	}

	/**
	 * Each URL comes from SdkConfig when the matching config entry exists, whatever its value;
	 * otherwise a bundled asset page is used.
	 */
	private void showContractData() {
		infoUserAgreement = new AgreementInfo();
		infoPrivacyPolicy = new AgreementInfo();

		InitConfig gdprUrlTerms = SdkConfig.getInstance().getGdprUrlTerms();
		if (gdprUrlTerms != null) {
			infoUserAgreement.setUrl(gdprUrlTerms.getValue());
		} else {
			infoUserAgreement.setUrl("file:///android_asset/user_agreement.html");
		}
		InitConfig gdprUrlPrivacy = SdkConfig.getInstance().getGdprUrlPrivacy();
		if (gdprUrlPrivacy != null) {
			infoPrivacyPolicy.setUrl(gdprUrlPrivacy.getValue());
		} else {
			infoPrivacyPolicy.setUrl("file:///android_asset/privacy_policy.html");
		}
	}

	private View.OnClickListener mRefuseListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The flag is set before finish() so onDestroy, which runs later, sees a handled exit
			// and reports nothing.
			Constants.USER_AGREEMENT_MODEL_EXIT = 1;
			mSdkActivity.finish();
			if (isCallBack) {
				// 隐私回调标记
				GtaAnalysisUtils.getInstance().reportSecond("PrivacyControl", "隐私操作", "4.1");
				GtaAnalysisUtils.getInstance().reportThird("Reject", "用户主动关闭隐私协议页面", "4.1.1");

				UiManager.getInstance().noAgreeUserAgreement();
			} else {
				LoginManager.getInstance().loginCancel(231, "用户协议页,点击不同意");
			}
		}
	};

	private View.OnClickListener mAgreeListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Constants.USER_AGREEMENT_MODEL_EXIT = 1;
			// finish() only schedules the close, so the preference writes and routing below still
			// run in this click.
			mSdkActivity.finish();

			// 标记已经同意了gta협약 的值，true
			PreferenceTools.createSaveBoolean(mSdkActivity, "gta_agreement_data", "agree_gta_agreement", true);
			// 保存gta构造接口中 gdpr config
			InitConfig gdprConfig = SdkConfig.getInstance().getGdprVersion();
			// The version is written only when the config has one; otherwise any version stored
			// earlier stays as it was.
			if (gdprConfig != null) {
				// 保存同意gta构造接口中协议的版本号
				PreferenceTools.createSaveString(mSdkActivity, "gta_agreement_data", "gta_agreement_version_code",
						gdprConfig.getValue());

				GtaLog.i("存储的gdpr协议版本号：" + gdprConfig.getValue());
			}

			// 上报
			GtaAnalysisUtils.getInstance().reportThird("AllAgreeAgreement", "点击全部同意", "2.1.4");

			if (isCallBack) {
				UiManager.getInstance().agreeUserAgreement();
			} else {
				// Example: "verifyUi" leads to verifyLogin, "secondaryLoginUi" leads to
				// secondaryLoginUi, and null or "abc" leads to loginUi.
				if (!TextUtils.isEmpty(goToMethod)
						&& "secondaryLoginUi".equals(goToMethod)) {
					// 小号登录
					LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
				}else if (!TextUtils.isEmpty(goToMethod)
						&& "verifyUi".equals(goToMethod)){
					// 自动登录
					LoginManager.getInstance().verifyLogin(mSdkActivity);
				} else {
					// 普通登录
					LoginManager.getInstance().loginUi(mSdkActivity);
				}
			}
		}
	};

	private View.OnClickListener mUserAgreementListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (infoUserAgreement != null) {
				GtaAnalysisUtils.getInstance().reportThird("UserAgreement", "点击并查看用户协议",
						"2.1.2");
				GtaLog.debugLog("用户协议加载的url =  " + infoUserAgreement.getUrl());
				// The document opens in a web view through UiManager, and this screen stays open
				// underneath.
				UiManager.getInstance().loadWeb(mSdkActivity, infoUserAgreement.getUrl());
			} else {
				ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
			}
		}
	};

	private View.OnClickListener mPrivacyPolicyListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (infoPrivacyPolicy != null) {
				GtaAnalysisUtils.getInstance().reportThird("OpenPrivacyPolicy", "点击并查看隐私协议",
						"2.1.3");
				GtaLog.debugLog("隐私政策加载的url =  " + infoPrivacyPolicy.getUrl());
				UiManager.getInstance().loadWeb(mSdkActivity, infoPrivacyPolicy.getUrl());
			} else {
				ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
			}
		}
	};

	@Override
	public String getBackModel() {
		// Back has the same outcome as refuse (a refusal callback or a login cancel with code
		// 231), but sends no analytics.
		Constants.USER_AGREEMENT_MODEL_EXIT = 1;
		if (isCallBack) {
			UiManager.getInstance().noAgreeUserAgreement();
		} else {
			LoginManager.getInstance().loginCancel(231, "用户协议页");
		}
		return super.getBackModel();
	}

	@Override
	public void onDestroy() {
		// 갑자기 USERAGREEMENT_MODEL로 log 남기기
		if (Constants.USER_AGREEMENT_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
			if (isCallBack) {
				UiManager.getInstance().noAgreeUserAgreement();
			} else {
				GtaLog.debugLog("异常关闭了用户协议界面");
				LoginManager.getInstance().loginFailed(232, "异常关闭 用户协议页");
			}
		}
		super.onDestroy();
	}

}
