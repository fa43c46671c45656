/*
 * Shows GuestUpgradeSuccessLayout with the account type from the intent and the current account's
 * username, passing no action type. Closing clears the model queue, reports the link through
 * UpgradeManager, then finishes the activity.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.config.SdkConfig;

/**
 * 游客账号已绑定界面Model: the guest is already linked to the account type shown; closing it ends
 * the link as done.
 */
public class GuestUpgradeBindedModel extends BaseModel {
	private GuestUpgradeSuccessLayout mLayout;

	public GuestUpgradeBindedModel(final SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		String type = intent.getStringExtra("account_type_name");
		// With no logged-in account an empty name is shown.
		String account = SdkConfig.getInstance().getAccount() == null ? "" : SdkConfig.getInstance().getAccount().getUsername();
		mLayout = new GuestUpgradeSuccessLayout(activity, type, account, null);
		mLayout.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkSuccess();
				mSdkActivity.finish();
			}
		});
		mSdkActivity.setContentView(mLayout);
	}
}
