/*
 * Shows a transparent screen with the saved account's name and starts the automatic login for the
 * Account taken from the intent. The verify call is posted to a Handler rather than made directly.
 * Until the posted runnable runs, the switch button can cancel it and open secondary login
 * instead. An AutomicBoolean shared with LoginManager.verify records whether the automatic login
 * is still wanted. VERIFY_MODEL_EXIT separates deliberate closes from abnormal ones in onDestroy.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

public class VerifyModel extends BaseModel {

	private VerifyLayout mVerifyLayout;
	private Account mAccount;
	private String type;
	/**
	 * Set true before verify is posted and false by the switch button; the same instance is passed
	 * to LoginManager.verify.
	 */
	private AutomicBoolean mAutomicBoolean = new AutomicBoolean();
	private Handler mHandler;

	public VerifyModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		Constants.VERIFY_MODEL_EXIT = 0;
		VerifyLayout verifyLayout = new VerifyLayout(activity);
		verifyLayout.setBackgroundColor(Color.TRANSPARENT);

		mSdkActivity.setContentView(verifyLayout);

		verifyLayout.setSwitchClickListener(mSwitchClickListener);

		// The "account" extra must be present, because getUsername is called on it right away.
		mAccount = (Account) intent.getSerializableExtra("account");
		// Passed to verify unchanged.
		type = intent.getStringExtra("googleRefundOrder");

		verifyLayout.setAccountVisibility(true);
		verifyLayout.setAccountText(mAccount.getUsername());

		GtaLog.d("小登 userName: " + mAccount.getUsername());

		mVerifyLayout = verifyLayout;

		mAutomicBoolean.set(true);
		
		// 小登计数上报
		GtaAnalysisUtils.getInstance().reportSecond("AutoLogin", "自动登录", "2.2");

		mHandler = new Handler();
		GtaLog.d("login VerifyModel Time: " + System.currentTimeMillis());
		// Posting makes verify run on a later pass of the looper, after the constructor returns;
		// in that window the switch button can still remove it.
		mHandler.post(mRunnable);

	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			GtaLog.d("login verify Time: " + System.currentTimeMillis());
			// Once verify starts, the switch button no longer responds, so it cannot interrupt a
			// login already under way.
			mVerifyLayout.setSwitchClickListener(null);

			LoginManager.getInstance().verify(mSdkActivity, mAccount, mAutomicBoolean, type);
		}
	};

	private View.OnClickListener mSwitchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing the flag and removing the runnable together covers the case where verify
			// has not started yet.
			mAutomicBoolean.set(false);
			mHandler.removeCallbacks(mRunnable);

			LoginManager.getInstance().secondaryLoginUi(mSdkActivity);

			Constants.VERIFY_MODEL_EXIT = 1;

			mSdkActivity.finish();
		}
	};

	@Override
	public boolean onBackPressed() {
		// back is consumed while the automatic login runs
		return true;
	}

	@Override
	public void onDestroy() {
		// 갑자기 VERIFY_MODEL로 log 남기기
		if (Constants.VERIFY_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
			GtaLog.debugLog("异常关闭了自动登录界面");
			LoginManager.getInstance().loginFailed("异常关闭 自动登录页");
		}
		super.onDestroy();
	}

}
