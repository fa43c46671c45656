/*
 * Reads the mobile number and its verified code from the intent and shows ResetPasswordLayout. Its
 * button validates the first password, compares the two entries and calls
 * ForgotpswManager.resetPassword. Only a reply with status 0 closes this screen and opens the GTA
 * login.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ForgotPasswordCallback;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ResetPasswordLayout;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 设置新密码界面: the account (mobile) and its verified code come in the intent; the new password is
 * entered twice and set, then the GTA login opens.
 */
public class PasswordSettingsModel extends BaseModel {

	public PasswordSettingsModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		final String mobile = intent.getStringExtra("mobile");
		final String mobileCode = intent.getStringExtra("mobile_code_key");
		ResetPasswordLayout layout = new ResetPasswordLayout(activity);
		mSdkActivity.setContentView(layout);
		layout.setBtnClickListener(new ResetPasswordLayout.BtnClickListener() {
			@Override
			public void onClick(InputLayoutCommon first, InputLayoutCommon second) {
				// isPswLegitimate is given only the first field; the second is judged solely by
				// being equal to it.
				if (!Tools.isPswLegitimate(mSdkActivity, first.getText())) {
					return;
				}
				// Exact string comparison, so a trailing space or a case difference counts as a
				// mismatch and stops the request.
				if (!first.getText().equals(second.getText())) {
					ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "password_inconsistent"));
					return;
				}
				ForgotpswManager.getInstance().resetPassword(mSdkActivity, mobile, mobileCode, first.getText(),
						second.getText(), new ForgotPasswordCallback() {
							@Override
							public void onSuccess(ForgotPasswordRESponse result) {
								// A null reply or any nonzero status leaves the screen open, with
								// no further action here.
								if (result != null && result.getStatus() == 0) {
									mSdkActivity.finish();
									// The login starts after finish is requested; finish takes
									// effect later, so the activity still serves as the context
									// here.
									LoginManager.getInstance().loginGtarcade(mSdkActivity, false);
								}
							}

							@Override
							public void onFailed(HttpException e, String msg) {
							}
						});
			}
		});
	}
}
