/*
 * Shows a permission explanation screen whose layout receives the permission named in the intent
 * extra gtarcade_permission, or null when that extra is missing or empty. One button only closes
 * the activity. The other opens this app's system settings page and then closes the activity, even
 * if the settings page could not be opened.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.PerPictureLayout;

public class PerPictureModel extends BaseModel {

	private String permission = null;

	public PerPictureModel(SdkActivity mSdkActivity, Intent data) {
		// Guards against a null intent and an empty extra, so permission stays null in both cases.
		if (null != data && !TextUtils.isEmpty(data.getStringExtra("gtarcade_permission"))) {
			permission = data.getStringExtra("gtarcade_permission");
		}
		PerPictureLayout mPerPictureLayout = new PerPictureLayout(mSdkActivity, permission);
		// The activity is stored before the listeners are set, because both listeners use it when
		// clicked.
		this.mSdkActivity = mSdkActivity;
		mSdkActivity.setContentView(mPerPictureLayout);
		mPerPictureLayout.setDefineListener(mDefineListener);
		mPerPictureLayout.setCancelListener(mCancelListener);
	}

	View.OnClickListener mDefineListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mSdkActivity.finish();
		}
	};

	View.OnClickListener mCancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();

			try {

				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// Builds a package URI for this app, e.g. "package:" followed by the app's package
				// name, so settings opens its details page.
				Uri uri = Uri.fromParts("package", mSdkActivity.getPackageName(), null);
				intent.setData(uri);
				mSdkActivity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSdkActivity.finish();
		}
	};
}
