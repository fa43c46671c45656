/*
 * Shows the EU agreement documents one at a time and records consent once all of them are
 * accepted. The constructor takes the document URLs from the SDK's EU config, falls back to two
 * bundled HTML pages when that config is null or empty, and hands the URLs to the layout. Each
 * agree tap marks the shown document and loads the next. Once no document is left at state 0, the
 * page saves the consent flag, closes, and either hands the interim answers to the game or opens
 * login. The decline button leads to the cannot-serve page, and EU_USER_AGREEMENT_EXIT separates
 * planned exits from abnormal ones in onDestroy.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.EuUserAgreementLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 欧盟用户协议的Model
 *
 */
public class EuUserAgreementModel extends BaseModel {
	private EuUserAgreementLayout mLayout;
	private List<AgreementInfo> mListInfo;
	/**
	 * Index of the document currently shown; it only moves forward and stops at the last index.
	 */
	private int checkedPosition = 0;
	private boolean isGameCalled;

	public EuUserAgreementModel(SdkActivity sdkActivity, Intent intent) {
		this.mSdkActivity = sdkActivity;
		Constants.EU_USER_AGREEMENT_EXIT = 0;
		mListInfo = new ArrayList<AgreementInfo>();
		List<InitConfig> mDataList = SdkConfig.getInstance().getEuUrlConfig();
		if (mDataList != null && mDataList.size() > 0) {
			GtaLog.i("欧盟用户协议 = " + mDataList.toString());
			// One AgreementInfo per config entry, in config order, holding only that entry's value
			// as its URL.
			for (int i = 0; i < mDataList.size(); i++) {
				AgreementInfo info = new AgreementInfo();
				info.setUrl(mDataList.get(i).getValue());
				mListInfo.add(info);
			}
		} else {
			AgreementInfo info1 = new AgreementInfo();
			info1.setUrl("file:///android_asset/euUserterms.html");
			mListInfo.add(info1);
			AgreementInfo info2 = new AgreementInfo();
			info2.setUrl("file:///android_asset/euPrivacy.html");
			mListInfo.add(info2);
		}
		mLayout = new EuUserAgreementLayout(sdkActivity, mListInfo);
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

		mLayout.setOnLeftButtonListener(this.allAgreeListener);
		mLayout.setOnRightButtonListener(this.startListener);
	}

	private View.OnClickListener allAgreeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			/*
			  处理同意事件
		    */
			agree();

		}

	};

	private View.OnClickListener startListener = new View.OnClickListener() {

		// The right button declines; the flag is set to 1 before finish() so onDestroy does not
		// report this planned exit as a failure.
		@Override
		public void onClick(View v) {

			/*
			  处理不同意的情况
		    */
			LoginManager.getInstance().cannotService(mSdkActivity);
			/*
			  结束状态变量置 1
             */
			Constants.EU_USER_AGREEMENT_EXIT = 1;
			/*
			  关闭当前页面
             */
			mSdkActivity.finish();

		}

	};

	private void agree() {
		if (mListInfo != null && mListInfo.size() > 0) {
			// With two documents, the first tap marks index 0, moves to 1 and loads the second
			// URL; the second tap finds 1 >= 1, marks it, and with both at state 1 the page
			// finishes.
			if (checkedPosition >= mListInfo.size() - 1) {
				mListInfo.get(checkedPosition).setState(1);
			} else {
				mListInfo.get(checkedPosition).setState(1);
				checkedPosition++;
				mLayout.getWebView().loadUrl(mListInfo.get(checkedPosition).getUrl());
				GtaLog.debugLog("web加载的url =  " + mLayout.getWebView().getUrl());
			}
			// Any document still at state 0 keeps the page open, so consent is saved only after
			// every document has been agreed to.
			boolean isAllState = true;
			for (int index = 0; index < mListInfo.size(); index++) {
				if (mListInfo.get(index).getState() == 0) {
					isAllState = false;
				}
			}

			if (isAllState) {
				// Consent is stored and the exit flag set before finish(), so onDestroy does not
				// treat this close as a failure.
				PreferenceTools.createSaveBoolean(mSdkActivity, "gta_eu_data", "gta_eu_saved_agreement", true);
				/*
				  结束状态变量置 1
				 */
				Constants.EU_USER_AGREEMENT_EXIT = 1;
				/*
				  页面关闭
				 */
				mSdkActivity.finish();
			    /*
				  同意之后的处理问题(回调 用户已同意,或者跳转到登录界面中去)
				 */
				callWay();
			}
		} else {
			ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_agreen_protocal"));
		}
	}

	/**
	 * 回调或跳转到登录界面
	 * <p>
	 * 1.游戏方调用的情况
	 * a.从缓存中取出临时保存的出生日期和国家，存为正式结果后回调游戏方
	 * <p>
	 * 2.单独调用的情况
	 * a.跳转到登录界面
	 */
	private void callWay() {
		// Copies the interim birth date and country, written earlier in the flow under the interim
		// keys, to the final keys before telling the game, so the final values change only after
		// full consent.
		if (isGameCalled) {
			/*
			  游戏方调用,取出身份判断和国家判断的结果,并将结果通过回调的形式返回给游戏方(回调用户已同意合规)
		    */
			int interimYear = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year_interim");
			int interimMonth = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month_interim");
			int interimDay = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day_interim");
			String interimCountry = PreferenceTools.getSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_interim");

			PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year", interimYear);
			PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month", interimMonth);
			PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day", interimDay);
			PreferenceTools.createSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_mode", interimCountry);

			LoginManager.getInstance().euSelectSuccess();
		} else {
			/*
			  单独调用,跳转到调用登录的地方
		 	 */
			LoginManager.getInstance().loginUi(mSdkActivity);
		}
	}

	@Override
	public String getBackModel() {
		// Marks the back press as a planned exit; only a standalone run sends the cancel callback.
		Constants.EU_USER_AGREEMENT_EXIT = 1;
		if (!isGameCalled)
			LoginManager.getInstance().loginCancel("欧盟用户合规-用户协议页");
		return super.getBackModel();
	}

	@Override
	public void onDestroy() {
		/*
		  判断异常关闭条件
		  1.自身状态变量 EU_USER_AGREEMENT_EXIT == 0
		  2.不是点击关闭按钮 EXIT_TYPE 用户未曾点击关闭按钮
		  3.单独调用欧盟合规
		 */
		if (Constants.EU_USER_AGREEMENT_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {

			/*
			  异常关闭的情况:
		 	  欧盟用户合规SDK用户并未同意某用户协议,但由于某些异常情况,导致欧盟用户合规SDK界面关闭,此时欧盟用户合规SDK的退出方法要调用欧盟用户合规失败回调
		 	*/
			GtaLog.debugLog("异常关闭了用户协议界面");
			// Fires only for a standalone run that closes while the flag is still 0 and EXIT_TYPE
			// shows no close button was pressed.
			LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-用户协议页");
		}

		super.onDestroy();
	}

}
