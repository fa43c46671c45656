/*
 * Shows the email passed in the intent's "email" extra on BindSuccessLayout. Closing the page
 * clears the model queue and finishes the activity.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindSuccessLayout;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 邮箱绑定成功界面Model: shows the bound email; leaving it reports the bind to the game.
 */
public class BindSuccessModel extends BaseModel {
	private BindSuccessLayout mLayout;
	private String email;

	public BindSuccessModel(final SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		email = intent.getStringExtra("email");
		mLayout = new BindSuccessLayout(activity, email);
		mLayout.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				mSdkActivity.finish();
			}
		});
		mSdkActivity.setContentView(mLayout);
	}

	@Override
	public void onDestroy() {
		// Reporting happens here rather than in onClose, so the game hears of the bind however the
		// page ends. It gets the same email extra, which is null if the intent lacked it.
		BindManager.getInstance().bindSuccessCallbacl(email);
		super.onDestroy();
	}
}
