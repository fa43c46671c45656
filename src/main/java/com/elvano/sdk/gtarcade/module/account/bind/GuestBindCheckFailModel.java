/*
 * Shows a bind check failure message taken from the "key_bind_result_content" extra, and registers
 * the page in ModelManager's queue. The only exit handled here is the close icon, which clears the
 * queue, reports link failure through UpgradeManager and finishes the activity. getBackModel
 * returns the name of the previous queued page.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.GuestBindCheckFailLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 绑定校验失败界面Model
 * 
 *
 */
public class GuestBindCheckFailModel extends BaseModel {
	private GuestBindCheckFailLayout mLayout;
	private String text;

	public GuestBindCheckFailModel(SdkActivity activity, Intent intent) {

		ModelManager.getInstance().getModelQueueSize();

		ModelManager.getInstance().pushModel(GuestBindCheckFailModel.class.getName());
		mSdkActivity = activity;
		// Null when the extra is missing; passed to the layout unchanged together with a false
		// flag.
		text = intent.getStringExtra("key_bind_result_content");
		mLayout = new GuestBindCheckFailLayout(activity, text, false);
		mLayout.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkFailure(activity);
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
		super.onDestroy();
	}

}
