/*
 * Asks whether a guardian gave permission and routes the answer within the EU compliance flow. The
 * constructor resets EU_WHETHER_PERMISSION_EXIT, builds the centered 330 by 310 dp layout, and
 * sets both button texts and listeners. The allow button moves on to the data-collection page and
 * the deny button to the cannot-serve page, and each sets the flag to 1 before closing. onDestroy
 * reports a failure only when the page closes with the flag still 0 in a standalone run.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuWhetherPermissionLayout;

/**
 * 欧盟小于16岁时选择监护人是否允许的Model
 *
 */
public class EuWhetherPermissionModel extends BaseModel {
	private EuWhetherPermissionLayout mLayout;
	private boolean isGameCalled;

	public EuWhetherPermissionModel(SdkActivity sdkActivity, Intent intent) {
		this.mSdkActivity = sdkActivity;
		/*
		  当前状态变量置 0,本界面关闭时根据这个变量判断界面是否是异常关闭
         */
		Constants.EU_WHETHER_PERMISSION_EXIT = 0;

		mLayout = new EuWhetherPermissionLayout(sdkActivity);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = LayoutUtils.dpToPx(mSdkActivity, 330);
		layoutParams.height = LayoutUtils.dpToPx(mSdkActivity, 310);
		layoutParams.gravity = Gravity.CENTER;
		mSdkActivity.setContentView(mLayout, layoutParams);
		/*
		  判断是游戏方调用欧盟合规，还是單独调用欧盟合规
		 */
		isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");

		mLayout
				.setPermissionText(Tools.getString(mSdkActivity, "after_guardian_permission"));
		mLayout
				.setNoPermissionText(Tools.getString(mSdkActivity, "without_guardian_permission"));
		mLayout.setPermissionListener(this.permissionListener);
		mLayout.setNoPermissionListener(this.noPermissionListener);
	}

	/**
	 * Passes this class's own fully qualified name to dataCollectioon along with the activity.
	 */
	private View.OnClickListener permissionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			/*
			  点击"监护人已允许"的情况处理,进入数据收集确认
			 */
			LoginManager.getInstance().dataCollectioon(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.EuWhetherPermissionModel");
			/*
			  结束状态变量置 1
             */
			Constants.EU_WHETHER_PERMISSION_EXIT = 1;
			/*
			  关闭当前界面
			 */
			mSdkActivity.finish();

		}

	};

	/**
	 * Sends the user to the cannot-serve page, marking the exit as planned before finish() so
	 * onDestroy stays silent.
	 */
	private View.OnClickListener noPermissionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			/*
		      点击"监护人不允许"的情况处理,无法提供服务
			 */
			LoginManager.getInstance().cannotService(mSdkActivity);
			/*
			  结束状态变量置 1
             */
			Constants.EU_WHETHER_PERMISSION_EXIT = 1;
			/*
			  结束界面
			 */
			mSdkActivity.finish();

		}

	};

	@Override
	public String getBackModel() {
		// The back press goes to EuDateBirthModel rather than the base default, and unlike the
		// region and agreement pages it sends no cancel callback.
		Constants.EU_WHETHER_PERMISSION_EXIT = 1;
		return "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel";
	}


	@Override
	public void onDestroy() {
		/*
		  判断异常关闭条件
		  1.自身状态变量 EU_WHETHER_PERMISSION_EXIT == 0
		  2.不是点击关闭按钮 EXIT_TYPE 用户未曾点击关闭按钮
		  3.单独调用欧盟合规
		 */
		if (Constants.EU_WHETHER_PERMISSION_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
			GtaLog.debugLog("异常关闭了 欧盟用户合规-小于16岁,是否有监护人确认 界面");
			// Skipped for game-started runs, so only a standalone flow gets the failure callback
			// from this page.
			LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-小于16岁,是否有监护人确认页");
		}

		super.onDestroy();
	}

}
