/*
 * Builds the logout confirmation screen inside SdkActivity and connects its two buttons to
 * LogoutManager.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

public class LogoutModel extends BaseModel {

	/**
	 * Confirm path: logout(Context) passes true for closing, so the hosting SdkActivity is
	 * finished once the logout completes.
	 */
	private View.OnClickListener mDefineListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LogoutManager.getInstance().logout(mSdkActivity);
		}
	};

	/**
	 * Cancel path reports failure to the stored callback before closing the screen, so the caller
	 * hears back either way.
	 */
	private View.OnClickListener mCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LogoutManager.getInstance().logoutCancel();
			mSdkActivity.finish();
		}
	};

	public LogoutModel(SdkActivity activity, Intent data) {
		mSdkActivity = activity;
		ExitLayout exitLayout = new ExitLayout(activity);
		exitLayout.setTitleText(Tools.getString(mSdkActivity, "gta_logout"));
		exitLayout.setHintText(Tools.getString(mSdkActivity,
				"gta_sure_to_logout"));
		exitLayout.setButtonText(Tools.getString(mSdkActivity, "gta_cancel"),
				Tools.getString(mSdkActivity, "gta_ok"));
		int rightColor = Tools.getColor(activity, "COLOR_FAD153", "color");
		exitLayout.setRightTextColor(rightColor);
		mSdkActivity.setContentView(exitLayout);

		// The left button carries the cancel label and the right the ok label, matching these
		// listeners.
		exitLayout.setOnLeftButtonClickListener(mCancelListener);
		exitLayout.setOnRightButtonClickListener(mDefineListener);
	}

}
