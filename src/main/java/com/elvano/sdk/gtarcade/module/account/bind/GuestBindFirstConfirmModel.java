/*
 * Shows the first confirmation page for binding to an existing account, and pushes itself onto
 * ModelManager's queue. Confirm sets Constants.GUEST_BIND_FIRST_CONFIRM_MODEL_EXIT to 1, finishes
 * the activity and moves on through UpgradeManager.bindAccountAgreement. Cancel sets the same flag
 * and returns via ModelManager, reporting link failure only when no earlier page is queued. The
 * close icon clears the queue, reports failure and finishes.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindFirstConfirmLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 升级申请确认界面Model
 * 
 *
 */
public class GuestBindFirstConfirmModel extends BaseModel {
	private GuestBindFirstConfirmLayout mGuestBindFirstConfirmLayout;

	public GuestBindFirstConfirmModel(SdkActivity activity, Intent intent) {
		// Read before pushModel so it counts only pages queued earlier. Opened first, size 0 gives
		// the layout false; opened after one other page, size 1 gives true.
		int currentSize = ModelManager.getInstance().getModelQueueSize();
		ModelManager.getInstance().pushModel(GuestBindFirstConfirmModel.class.getName());
		GtaLog.i("GuestBindFirstConfirmModel.size=" + currentSize);
		mSdkActivity = activity;
		// Reset on entry; stays 0 unless a button is pressed.
		Constants.GUEST_BIND_FIRST_CONFIRM_MODEL_EXIT = 0;
		mGuestBindFirstConfirmLayout = new GuestBindFirstConfirmLayout(activity, currentSize > 0);
		mSdkActivity.setContentView(mGuestBindFirstConfirmLayout);
		mGuestBindFirstConfirmLayout.setOnCancelButtonListener(mCancelListener);
		mGuestBindFirstConfirmLayout.setOnConfirmButtonListener(mConfirmListener);
		mGuestBindFirstConfirmLayout.setOnCloseListener(new OnCloseListener() {
			
			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkFailure(activity);
				mSdkActivity.finish();
			}
		});
	}

	/* 取消 */
	private View.OnClickListener mCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaAnalysisUtils.getInstance().reportThird("BindOldAcClickNextClickCancel", "点击取消，不绑定已存在账号", "10.10.9");
			Constants.GUEST_BIND_FIRST_CONFIRM_MODEL_EXIT = 1;
			// After the push this page counts itself, so a size of 1 means it is alone and failure
			// is reported here. A size of 2 or more skips the report.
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
			GtaAnalysisUtils.getInstance().reportThird("BindOldAcClickNext", "点击下一步，继续绑定已存在账号", "10.10.8");
			Constants.GUEST_BIND_FIRST_CONFIRM_MODEL_EXIT = 1;
			mSdkActivity.finish();
			GtaLog.d("GuestBindFirstConfirmModel:bind confirm");
			UpgradeManager.getInstance().bindAccountAgreement(mSdkActivity);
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
