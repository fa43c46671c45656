/*
 * Shows the second confirmation page before binding an existing account, and pushes itself onto
 * ModelManager's queue on creation. Confirm sets Constants.GUEST_BIND_SECOND_CONFIRM_MODEL_EXIT to
 * 1, finishes the activity and starts UpgradeManager.BindOldAccount. Cancel sets the same flag,
 * reports two analytics events and returns through ModelManager; it reports link failure only when
 * no earlier page is queued. A link in the layout opens the bind account privacy page in a web
 * view, and the close icon clears the queue and reports failure.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindConfirmAgainLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

/**
 * 升级二次确认界面Model
 * 
 *
 */
public class GuestBindConfirmAgainModel extends BaseModel {
	private GuestBindConfirmAgainLayout mUserAgreementLayout;
	private boolean isCallBack;

	public GuestBindConfirmAgainModel(SdkActivity activity, Intent intent) {
		ModelManager.getInstance().pushModel(GuestBindConfirmAgainModel.class.getName());
		mSdkActivity = activity;
		// Reset to 0 on entry; only the cancel and confirm buttons set it to 1, so closing the
		// page leaves it at 0.
		Constants.GUEST_BIND_SECOND_CONFIRM_MODEL_EXIT = 0;
		// Defaults to false when the caller omits "show_back". When true, the title's callback
		// mode is swapped for the user agreement callback mode below.
		isCallBack = intent.getBooleanExtra("show_back", false);
		mUserAgreementLayout = new GuestBindConfirmAgainLayout(activity);
		mUserAgreementLayout.setOnCloseListener(new OnCloseListener() {
			
			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkFailure(activity);
				mSdkActivity.finish();
			}
		});
		mUserAgreementLayout.getTitle().setIsUserAgreement(true);
		if(isCallBack) {
			mUserAgreementLayout.getTitle().setIsCallBack(false);
			mUserAgreementLayout.getTitle().setIsUserAgreementCallback(true);
		}
		mSdkActivity.setContentView(mUserAgreementLayout);

		mUserAgreementLayout.setOnCancelButtonListener(mCancelListener);

		mUserAgreementLayout.setOnConfirmButtonListener(mConfirmListener);

		mUserAgreementLayout.setOnUserAgreementListener(mAgreementClickedListener);
	}

	/* 取消 */
	private View.OnClickListener mCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaAnalysisUtils.getInstance().reportThird("DisagreeSecondPrivacy", "取消申请", "10.10.13");
			GtaAnalysisUtils.getInstance().reportThird("FailedBindRegisteredAc", "绑定老账号失败", "10.10.15");
			Constants.GUEST_BIND_SECOND_CONFIRM_MODEL_EXIT = 1;
			// A size of 0 or 1 means this page is the only queued entry; with more entries, no
			// failure is reported before returnFirstPage.
			if (ModelManager.getInstance().getModelQueueSize() <= 1) {
				UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
			}
			ModelManager.getInstance().returnFirstPage(mSdkActivity);
		}
	};

	/* 确认 */
	private View.OnClickListener mConfirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaAnalysisUtils.getInstance().reportThird("AgreeSecondPrivacy", "二次确认同意协议（发起绑定老帐号请求）", "10.10.12");
			Constants.GUEST_BIND_SECOND_CONFIRM_MODEL_EXIT = 1;
			mSdkActivity.finish();
			GtaLog.d("GuestBindConfirmAgainModel:bind confirm");
			UpgradeManager.getInstance().BindOldAccount(mSdkActivity);
		}
	};
	
	/*用户协议跳转*/
	private View.OnClickListener mAgreementClickedListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			InitConfig bindAccountPrivacy = SdkConfig.getInstance().getBindRegisteredAccountPrivacy();
			// SdkManager turns the config value into a URL for this activity.
			String bindAccountPrivacyUrl = SdkManager.getInstance().getBindAccountPrivacyUrl(bindAccountPrivacy.getValue(), mSdkActivity);
			GtaLog.debugLog("绑定协议加载的url =  " + bindAccountPrivacyUrl);
			// For a resolved URL U, the page loads U followed by "?color=#000000"; an empty string
			// opens nothing.
			if(!bindAccountPrivacyUrl.isEmpty()) {
				UiManager.getInstance().loadWeb(mSdkActivity, bindAccountPrivacyUrl + "?color=#000000");
			}
		}
	};

	@Override
	public String getBackModel() {
		return ModelManager.getInstance().getPreviousModel();
	}

	@Override
	public void onDestroy() {
		GtaLog.i("GuestBindConfirmAgainModel:onDestroy");
		super.onDestroy();
	}

}
