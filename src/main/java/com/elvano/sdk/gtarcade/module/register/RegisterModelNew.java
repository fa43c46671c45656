/*
 * Turns RegisterLayout callbacks, wired in the constructor, into requests: losing focus on the
 * account field runs RegisterManager.checkAccount, and the register button posts the form, then
 * passes the plain account and password to LoginManager.loginRequest on success.
 * Constants.REGISTER_MODEL_NEW_EXIT is shared state: 0 while the screen is open and 1 after each
 * exit this class handles. onDestroy reports a failed login when it is still 0 and
 * Constants.EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayout;

/**
 * GTA账号注册界面: the layout checks the fields and the agreement; an account name that is taken is
 * marked when the field loses focus and again by the register reply. A registered account then
 * logs in at once.
 */
public class RegisterModelNew extends BaseModel {
	private RegisterLayout mLayout;
	private String goToPage;
	private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

	public RegisterModelNew(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		// Reset for each instance, so a 1 left by an earlier register screen does not hide an
		// abnormal close of this one.
		Constants.REGISTER_MODEL_NEW_EXIT = 0;
		goToPage = intent.getStringExtra("go_to_page");
		mLayout = new RegisterLayout(activity);
		mSdkActivity.setContentView(mLayout);

		mLayout.setOnLoseFocus(onLoseFocus);
		mLayout.setAccountErrorClickListener(mLoginListener);
		mLayout.setOnLoginListener(mLoginListener);
		mLayout.setOnProtocalListener(mProtocalListener);
		mLayout.setOnRegisterListener(mRegisterListener);
	}

	private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {
		@Override
		public void loseFocus(String account) {
			if (TextUtils.isEmpty(account)) {
				return;
			}
			// Only onSuccess is overridden: a failed check or a null status leaves the field
			// unmarked and does not block registering, since the register reply checks again.
			RegisterManager.getInstance().checkAccount(mSdkActivity, account, false, new OnRequestListener<AccountStatus>() {
				@Override
				public void onSuccess(AccountStatus status) {
					if (status != null && status.isExist()) {
						mLayout.setAccountErrorView(mSdkActivity, true, -1630922);
					}
				}
			});
		}
	};

	/**
	 * 已有账号: back to the GTA login screen.
	 */
	private View.OnClickListener mLoginListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Set before finish, so onDestroy sees a deliberate exit and does not report a failed
			// login.
			Constants.REGISTER_MODEL_NEW_EXIT = 1;
			mSdkActivity.finish();
			LoginManager.getInstance().loginGtarcade(mSdkActivity, false, goToPage);
		}
	};

	private View.OnClickListener mProtocalListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The protocol page address comes from the cached init config; when that is null the
			// config is requested again and a network error is shown, so a later tap can succeed
			// once the config has arrived.
			InitConfig registerProtocalConfig = SdkConfig.getInstance().getRegisterProtocalConfig();
			if (registerProtocalConfig != null) {
				UiManager.getInstance().loadWeb(mSdkActivity, registerProtocalConfig.getValue());
			} else {
				InitManager.getInstance().getConfig(mSdkActivity);
				ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
			}
		}
	};

	private RegisterLayout.onRegisterListener mRegisterListener = new RegisterLayout.onRegisterListener() {
		@Override
		public void onClick(String account, String psw, String captcha, String captchaKey) {
			if (isClickTooQuick()) {
				return;
			}
			register(account, psw, captcha, captchaKey);
		}
	};

	private void register(final String account, final String psw, String captcha, String captchaKey) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "1");
		params.addBodyParameter("username", account);
		// Only an MD5 digest of the password is posted; the plain psw is kept for the login that
		// follows success.
		params.addBodyParameter("password", CryptUtils.getMD5(psw));
		params.addBodyParameter("device_id", Tools.getDeviceId(mSdkActivity));
		GameConfig config = SdkManager.getInstance().getConfig();
		// Channel and op ids are sent only when a game config exists and the value is non-empty,
		// so registering still works without a config.
		if (config != null && !TextUtils.isEmpty(config.getChannel())) {
			params.addBodyParameter("channel_id", config.getChannel());
		}
		if (config != null && !TextUtils.isEmpty(config.getOpId())) {
			params.addBodyParameter("op_id", config.getOpId());
		}
		// Captcha fields are optional: an empty captcha or key is left out of the body instead of
		// being sent blank.
		if (!TextUtils.isEmpty(captcha)) {
			params.addBodyParameter("captcha", captcha);
		}
		if (!TextUtils.isEmpty(captchaKey)) {
			params.addBodyParameter("captcha_key", captchaKey);
		}
		params.addBodyParameter("elvano_id", Tools.getElvanoId(mSdkActivity));
		params.addBodyParameter("device_info", Tools.getDeviceInfo(mSdkActivity));
		// completeRequest is the last step before sending, so any new body field belongs above
		// this call.
		Tools.completeRequest(params);
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service-host.example/sdk/v6/register", params,
				new ProgressRequestCallback<RegisterResponse>(mSdkActivity, Tools.getString(mSdkActivity, "gta_registering")) {
					@Override
					public void onSuccess(RegisterResponse response) {
						super.onSuccess(response);
						if (response == null) {
							ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
							return;
						}
						if (response.isSuccess()) {
							GtaAnalysisUtils.getInstance().reportFirst("RegistrationSuccess", "注册成功", "6");
							GtaAnalysisUtils.getInstance().reportSecond("GtaRegisterSuccess", "Gta账号注册成功", "6.1");
							// Set before the login starts, so closing this screen afterwards is
							// not taken as an abnormal exit.
							Constants.REGISTER_MODEL_NEW_EXIT = 1;
							// The login finishes this screen once the session is saved.
							LoginManager.getInstance().loginRequest(mSdkActivity, account, psw, null, null, false, null);
							return;
						}
						GtaLog.d("register failed, status:" + response.getStatus() + " desc:" + response.getDesc());
						// An account-exists status marks the account field just as the focus check
						// does; every failure then shows the server description and calls
						// setRefresh on the layout.
						if (response.getStatus() == BaseResponse.STATUS_ACCOUNT_EXIST) {
							mLayout.setAccountErrorView(mSdkActivity, true, -1630922);
						}
						ToastUtils.show(mSdkActivity, response.getDesc());
						mLayout.setRefresh();
					}
				});
	}

	@Override
	public String getBackModel() {
		// Leaving through back counts as a deliberate exit, so onDestroy stays quiet.
		Constants.REGISTER_MODEL_NEW_EXIT = 1;
		// With no page to return to, the pending login is reported failed here, and the empty or
		// null goToPage is still returned as is.
		if (TextUtils.isEmpty(goToPage)) {
			LoginManager.getInstance().loginFailed("离开注册页");
		}
		return goToPage;
	}

	@Override
	public void onDestroy() {
		if (Constants.REGISTER_MODEL_NEW_EXIT == 0 && Constants.EXIT_TYPE == 0) {
			GtaLog.debugLog("异常关闭了注册页");
			LoginManager.getInstance().loginFailed("异常关闭注册页");
		}
		super.onDestroy();
	}
}
