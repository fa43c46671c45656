/*
 * Shows a suggestion page with two choices. The left button opens the login page through
 * LoginManager, and the right button opens the login-bind page with this class name passed along.
 * Unlike the other bind pages, it does not push itself onto ModelManager's queue and only logs the
 * queue size. The close icon finishes the activity, and onDestroy reports a login failure each
 * time this model is destroyed.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.PGSBindSuggestLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * PGS落地页提醒界面
 * 
 *
 */
public class PGSBindSuggestModel extends BaseModel {
	private PGSBindSuggestLayout mPGSBindSuggestLayout;

	public PGSBindSuggestModel(SdkActivity activity, Intent intent) {
		GtaLog.i("PGSBindSuggestModel.size=" + ModelManager.getInstance().getModelQueueSize());
		mSdkActivity = activity;
		mPGSBindSuggestLayout = new PGSBindSuggestLayout(activity);
		mSdkActivity.setContentView(mPGSBindSuggestLayout);
		mPGSBindSuggestLayout.setLeftButtonListener(this::loginFromSuggest);
		mPGSBindSuggestLayout.setRightButtonListener(v -> showBindUi(activity, v));
		mPGSBindSuggestLayout.setOnCloseListener(this::closeSuggest);
	}

	/*登录其他账号*/
	public void loginFromSuggest(View v) {
		LoginManager.getInstance().loginUi(mSdkActivity);
	}

	/*绑定游客账号*/
	public static void showBindUi(SdkActivity activity,View v) {
		GtaLog.d("PGSBindSuggestModel:bind confirm");
		LoginManager.getInstance().showLoginBindUI(activity, true, PGSBindSuggestModel.class.getName());
	}
	
	/*关闭*/
	private void closeSuggest() {
		mSdkActivity.finish();
	}

	@Override
	public String getBackModel() {
		return ModelManager.getInstance().getPreviousModel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoginManager.getInstance().loginFailed("PGSBindSuggestModel closed");
	}

}
