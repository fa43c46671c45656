/*
 * Sets the permission tip card as the SDK activity's content and finishes the activity when the
 * card's button is pressed.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountLayout;

/**
 * Tip about the account permission; the button closes it.
 */
public class PerAccountModel extends BaseModel {

	public PerAccountModel(SdkActivity sdkActivity, Intent data) {
		PerAccountLayout layout = new PerAccountLayout(sdkActivity);
		mSdkActivity = sdkActivity;
		mSdkActivity.setContentView(layout);
		layout.setDefineListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing the SdkActivity closes the tip; nothing else is reported from here.
				mSdkActivity.finish();
			}
		});
	}
}
