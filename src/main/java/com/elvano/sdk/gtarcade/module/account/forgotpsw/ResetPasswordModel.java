/*
 * Shows the reset-password page reached from the forgot-password flow, which carries an email, a
 * verify code and an optional return page in its Intent. When both entered passwords pass the
 * local check and match, it sends them with the stored email and code to
 * ForgotpswManager.resetPassword. A success status finishes the activity and starts a fresh login.
 * Constants.RESET_PASSWORD_MODEL_EXIT is cleared on entry and set on a handled exit, and onDestroy
 * uses that flag to spot an abnormal close, which it reports as a login failure.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ForgotPasswordCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class ResetPasswordModel extends BaseModel {

	private ButtonLayoutCommon btn;

	private String goToPage;
	private String email;
	private String verifyCode;

	public ResetPasswordModel(final SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;

		// Cleared here so that onDestroy treats the close as abnormal unless a successful reset or
		// getBackModel first sets it to 1.
		Constants.RESET_PASSWORD_MODEL_EXIT = 0;

		ResetPasswordLayout resetPasswordLayout = new ResetPasswordLayout(mSdkActivity);

		resetPasswordLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		resetPasswordLayout.setVerticalScrollBarEnabled(false);
		resetPasswordLayout.setHorizontalScrollBarEnabled(false);

		// Any of these extras may be null; a null or empty goToPage makes getBackModel report a
		// login failure.
		goToPage = intent.getStringExtra("go_to_page");
		email = intent.getStringExtra("email");
		verifyCode = intent.getStringExtra("verify_code");

		mSdkActivity.setContentView(resetPasswordLayout);

		resetPasswordLayout.setBtnClickListener(btnClickListener);
	}

	ResetPasswordLayout.BtnClickListener btnClickListener = new ResetPasswordLayout.BtnClickListener() {

		@Override
		public void onClick(InputLayoutCommon email, InputLayoutCommon code) {
			// Taps that isClickTooQuick rejects are only logged.
			if (isClickTooQuick()) {
				GtaLog.i("点击过快，无效");
			} else {
				GtaLog.i("InputLayoutCommon: password input received");

				// Both inputs are checked as passwords despite the parameter names, and the second
				// is checked only if the first passes; if either check fails, this handler does
				// nothing further.
				boolean effectivePassword = Tools.isPswLegitimate(mSdkActivity,
						email.getText());
				// 第一个密码无效时不再校验第二个
				boolean effectiveConfirm = effectivePassword && Tools.isPswLegitimate(mSdkActivity,
						code.getText());

				// 进入下一步
				if (effectivePassword && effectiveConfirm) {
					if (email.getText().equals(code.getText())) {
						ForgotpswManager.getInstance().resetPassword(
								mSdkActivity, getEmail(ResetPasswordModel.this),
								getVerifyCode(ResetPasswordModel.this), email.getText(),
								code.getText(), new ForgotPasswordCallback() {

									@Override
									public void onFailed(HttpException e,
											String msg) {
										// A failed request is only logged, and the page stays open
										// for another try.
										GtaLog.i("checkEmailCode onFailed");
									}

									@Override
									public void onSuccess(
											ForgotPasswordRESponse result) {
										// Only status 0 counts as success; any other status leaves
										// the page open and this handler shows no message.
										if (result.getStatus() == 0) {
											// Set before finish so that onDestroy does not report
											// this exit as an abnormal close.
											Constants.RESET_PASSWORD_MODEL_EXIT = 1;
											mSdkActivity.finish();

											LoginManager
													.getInstance()
													.loginGtarcade(
															mSdkActivity,
															false,
															"com.elvano.sdk.gtarcade.module.login.LoginModelNew");

											GtaLog.i("resetPassword success");
										}
									}
								});
					} else {
						ToastUtils
								.show(mSdkActivity,
										Tools.getString(mSdkActivity,
												"password_inconsistent"));
					}
				}
			}
		}
	};

	@Override
	public String getBackModel() {
		// Marks this exit as handled so the onDestroy that follows does not report a second
		// failure.
		Constants.RESET_PASSWORD_MODEL_EXIT = 1;

		GtaLog.i("goToPage:" + goToPage);

		if (TextUtils.isEmpty(goToPage)) {
			LoginManager.getInstance().loginFailed("离开重设密码页");
		}

		return goToPage;
	}

	@Override
	public String getBackParameter() {
		return super.getBackParameter();
	}

	@Override
	public void onDestroy() {
		if (Constants.RESET_PASSWORD_MODEL_EXIT == 0) {
			if (Constants.EXIT_TYPE == 0) {
				GtaLog.debugLog("异常关闭了重设密码页");
				LoginManager.getInstance().loginFailed("异常关闭重设密码页");
			}
		}

		super.onDestroy();
		
		GtaAnalysisUtils.getInstance().reportThird("Leave", "离开重设密码页", "10.1.2");
	}

	public static String getEmail(ResetPasswordModel resetPasswordModel) {
		return resetPasswordModel.email;
	}

	public static String getVerifyCode(ResetPasswordModel resetPasswordModel) {
		return resetPasswordModel.verifyCode;
	}
}
