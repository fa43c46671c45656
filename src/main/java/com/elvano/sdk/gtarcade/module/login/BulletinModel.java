package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.login.view.PerAccountLayout;

/**
 * Bulletin the server sends with a login (extra "login_action"): its title and content in a card
 * whose button closes it.
 */
public class BulletinModel extends BaseModel {

	public BulletinModel(SdkActivity sdkActivity, Intent data) {
		mSdkActivity = sdkActivity;
		PerAccountLayout layout = new PerAccountLayout(sdkActivity);
		Action action = (Action) data.getSerializableExtra("login_action");
		if (action != null) {
			layout.setTitle(action.getActionTitle());
			layout.setTip(action.getActionContent());
		}
		mSdkActivity.setContentView(layout);
		layout.setDefineListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSdkActivity.finish();
			}
		});
	}
}
