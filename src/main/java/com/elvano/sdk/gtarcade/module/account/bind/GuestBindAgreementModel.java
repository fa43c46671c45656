/*
 * Shows the agreement reminder page in the flow that binds a guest to an existing account, and
 * registers itself in ModelManager's page queue on creation. Each button sets the shared
 * Constants.GUEST_BIND_AGREEMENT_MODEL_EXIT flag to 1; closing the page leaves it at 0. Agreeing
 * finishes the activity and hands off to UpgradeManager.bindConfirmAgain, while refusing returns
 * through ModelManager. The close icon clears the whole queue, reports link failure and finishes.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindAgreementLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 用户协议提醒界面Model
 * 
 *
 */
public class GuestBindAgreementModel extends BaseModel {
	private GuestBindAgreementLayout mUserAgreementLayout;

	public GuestBindAgreementModel(SdkActivity activity, Intent intent) {
		ModelManager.getInstance().pushModel(GuestBindAgreementModel.class.getName());
		mSdkActivity = activity;
		// Reset on every entry so the flag reflects only this visit, not a 1 left by an earlier
		// one.
		Constants.GUEST_BIND_AGREEMENT_MODEL_EXIT = 0;
		mUserAgreementLayout = new GuestBindAgreementLayout(activity);
		mUserAgreementLayout.setOnCloseListener(new OnCloseListener() {
			
			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkFailure(activity);
				mSdkActivity.finish();
			}
		});
		mUserAgreementLayout.getTitle().setIsUserAgreement(true);
		mSdkActivity.setContentView(mUserAgreementLayout);

		mUserAgreementLayout.setOnRefuseButtonListener(mRefuseListener);

		mUserAgreementLayout.setOnAgreeButtonListener(mAgreeListener);
	}

	private View.OnClickListener mRefuseListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaAnalysisUtils.getInstance().reportThird("DisagreeBindRegisteredAc", "不同意绑定老账号协议", "10.10.11");
			Constants.GUEST_BIND_AGREEMENT_MODEL_EXIT = 1;
			// A size of 0 or 1 means no other page is queued besides this one, so link failure is
			// reported before returning. With earlier pages queued, no failure is reported and
			// returnFirstPage alone handles the return.
			if (ModelManager.getInstance().getModelQueueSize() <= 1) {
				UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
			}
			ModelManager.getInstance().returnFirstPage(mSdkActivity);
		}
	};

	private View.OnClickListener mAgreeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaAnalysisUtils.getInstance().reportThird("AgreeBindRegisteredAc", "同意绑定老账号协议", "10.10.10");
			Constants.GUEST_BIND_AGREEMENT_MODEL_EXIT = 1;
			mSdkActivity.finish();
			UpgradeManager.getInstance().bindConfirmAgain(mSdkActivity);
		}
	};

	@Override
	public String getBackModel() {
		return ModelManager.getInstance().getPreviousModel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
