/*
 * Shows a guide screen whose confirm button opens this app's system settings details page. When
 * that page returns under request 1004, the screen closes without setting a result.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountGuideLayout;

public class PerAccountGuideModel extends BaseModel {

	public PerAccountGuideModel(SdkActivity sdkActivity, Intent data) {
		PerAccountGuideLayout layout = new PerAccountGuideLayout(sdkActivity);
		mSdkActivity = sdkActivity;
		mSdkActivity.setContentView(layout);
		layout.setDefineListener(mDefineListener);
	}

	View.OnClickListener mDefineListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			try {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
				// 1004 is the code onActivityResult waits for; if no settings activity can start,
				// the error is printed and the screen stays open.
				mSdkActivity.startActivityForResult(intent, 1004);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1004) {
			mSdkActivity.finish();
		}
	}
}
