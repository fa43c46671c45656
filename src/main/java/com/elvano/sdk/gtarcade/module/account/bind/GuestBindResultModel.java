/*
 * Shows the outcome of a bind attempt, with the text and a success flag read from the intent, and
 * registers the page in ModelManager's queue. Closing it clears the queue, then reports either
 * link success or link failure to UpgradeManager according to that flag, and finishes the
 * activity.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindResultLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 升级结果界面Model
 * 
 *
 */
public class GuestBindResultModel extends BaseModel {
	private GuestBindResultLayout mLayout;

	public GuestBindResultModel(SdkActivity activity, Intent intent) {
		ModelManager.getInstance().pushModel(GuestBindResultModel.class.getName());
		mSdkActivity = activity;
		final String text = intent.getStringExtra("key_bind_result_content");
		// Defaults to false, so if the caller omits "key_bind_result_flag", closing the page
		// reports failure.
		final boolean result = intent.getBooleanExtra("key_bind_result_flag", false);
		mLayout = new GuestBindResultLayout(activity, text);
		mLayout.setOnCloseListener(new OnCloseListener() {
			
			@Override
			public void onClose() {
				// Cleared for both outcomes, since closing always ends the flow at this page.
				ModelManager.getInstance().clearModelQueue(activity);

				if (result) {
					UpgradeManager.getInstance().notifyLinkSuccess();
				} else {
					UpgradeManager.getInstance().notifyLinkFailure(activity);
				}
				
				mSdkActivity.finish();
			}
		});
		mSdkActivity.setContentView(mLayout);
	}

	@Override
	public String getBackModel() {
		return ModelManager.getInstance().getPreviousModel();
	}

	@Override
	public void onDestroy() {
		GtaLog.i("GuestBindResultModel:onDestroy");
		super.onDestroy();
	}

}
