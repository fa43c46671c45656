package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.AuthorizationLayout;

/**
 * Secure-login screen of a deep link: authorizing sends the link's code to webAuth, which closes
 * the screen on success; cancel closes it.
 */
public class AuthorizationModel extends BaseModel {

	public AuthorizationModel(SdkActivity sdkActivity, Intent data) {
		mSdkActivity = sdkActivity;
		AuthorizationLayout layout = new AuthorizationLayout(sdkActivity);
		mSdkActivity.setContentView(layout);
		layout.setAuthorizeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginManager.getInstance().accountAuthorize(mSdkActivity, "1",
						SdkConfig.getInstance().getDeepLinkCode(),
						SdkConfig.getInstance().getDeepLinkExpireAt());
			}
		});
		layout.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSdkActivity.finish();
			}
		});
	}
}
