/*
 * Reads the account type name, the account and the action type from the intent and shows them on
 * GuestUpgradeSuccessLayout. Closing clears the model queue, reports through UpgradeManager, then
 * finishes the activity.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;
import com.elvano.sdk.gtarcade.module.base.ActionType;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

/**
 * 游客升级/绑定成功界面Model: shows the linked account and its type. Closing it reports the bind
 * to the bind-account caller (BIND_VIEW) or the link to the account-link caller.
 */
public class GuestUpgradeSuccessModel extends BaseModel {
	private GuestUpgradeSuccessLayout mLayout;

	public GuestUpgradeSuccessModel(final SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		String type = intent.getStringExtra("account_type_name");
		final String account = intent.getStringExtra("account");
		// Null when the intent has no "action_type" extra.
		final ActionType actionType = (ActionType) intent.getSerializableExtra("action_type");
		mLayout = new GuestUpgradeSuccessLayout(activity, type, account, actionType);
		mLayout.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				ModelManager.getInstance().clearModelQueue(activity);
				// Only BIND_VIEW reports a bind with the account. Any other value, including null,
				// reports a link.
				if (actionType == ActionType.BIND_VIEW) {
					UpgradeManager.getInstance().notifyBindSuccess(account);
				} else {
					UpgradeManager.getInstance().notifyLinkSuccess();
				}
				mSdkActivity.finish();
			}
		});
		mSdkActivity.setContentView(mLayout);
	}
}
