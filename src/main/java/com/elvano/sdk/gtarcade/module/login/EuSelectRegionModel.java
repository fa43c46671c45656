/*
 * Shows the region-picker step of the EU compliance flow inside the SDK activity and sends the
 * user onward based on the chosen country. The constructor restores any saved country, loads and
 * sorts the bundled country list, and wires the two listeners. The arrow image opens a picker
 * whose selection replaces savedCountryMode. The continue button saves that country, then opens
 * the birth-date page for a country whose location is "EU" and the agreement page for any other.
 * The static EU_SELECT_REGION_EXIT flag is set to 0 on entry and to 1 on each planned exit, which
 * lets onDestroy tell an unexpected close from a normal one.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.picker.CountryJsonModel;
import com.elvano.sdk.gtarcade.common.view.picker.CountryRegionInfo;
import com.elvano.sdk.gtarcade.common.view.picker.DataPickerDialog;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuSelectRegionLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 欧盟地区选择的Model
 *
 */
public class EuSelectRegionModel extends BaseModel {
	private EuSelectRegionLayout mLayout;
	/**
	 * Country that is shown and later saved; it is read from preferences in the constructor and
	 * replaced by each picker selection.
	 */
	private CountryRegionInfo savedCountryMode;
	private Dialog chooseDialog;
	/**
	 * Country names fed to the picker, rebuilt on each arrow tap in the same order as regionList,
	 * so a picked index maps back to the same entry.
	 */
	private List<String> list = new ArrayList<String>();
	private List<CountryRegionInfo> regionList = new ArrayList<CountryRegionInfo>();
	/**
	 * True when a game started the flow rather than the SDK alone; decides which preference key
	 * receives the country and whether cancel or failure callbacks are sent.
	 */
	private boolean isGameCalled;

	public EuSelectRegionModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		// Reset to 0 so that onDestroy treats the page as closed abnormally until a button or a
		// back press sets it to 1.
		Constants.EU_SELECT_REGION_EXIT = 0;
		mLayout = new EuSelectRegionLayout(sdkActivity);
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

		mLayout.setCountayHint(Tools.getString(mSdkActivity, "country_region"));
		/*
		  取出存储的国家
		 */
		String savedCountry = PreferenceTools.getSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_mode");
		GtaLog.debugLog("存储的国家信息 = " + savedCountry);
		savedCountryMode = Tools
				.parseJson(savedCountry, CountryRegionInfo.class);
		if (savedCountryMode != null && !TextUtils.isEmpty(savedCountryMode.getCountry_en())) {
			mLayout.setCountay(savedCountryMode.getCountry_en());
		}
		// Because of trim, a country name made only of spaces still leaves the continue button
		// disabled.
		if (TextUtils.isEmpty(mLayout.getCountay().trim())) {
			mLayout.setClickable(false, false);
		} else {
			mLayout.setClickable(true, false);
		}
		mLayout.setOnContinueListener(confirmListener);
		mLayout.setImageViewListener(this.imageListener);


		// Sorted once here so the picker lists countries alphabetically; the arrow listener
		// reloads the file only if this step left regionList empty.
		CountryJsonModel list = Tools.parseJson(
				Tools.readAssert(mSdkActivity, "region_country_new.json"),
				CountryJsonModel.class);
		if (list != null && list.getAllCountry() != null) {
			regionList = list.getAllCountry();
			GtaLog.i("region_country_new.json长度 = " + regionList.size());
			stringSort(regionList);
		}
	}

	/**
	 * 保存国家
	 *
	 * @param regionCode
	 */
	private void saveCountry(CountryRegionInfo regionCode) {
		// A standalone run writes the final key at once. A game-started run writes the interim
		// key, which EuUserAgreementModel copies to the final key only after every agreement is
		// accepted.
		if (!isGameCalled) {
			/**
			 * 这种情况 保存到正式国家 gta_eu_saved_countay_mode
			 */
			PreferenceTools.createSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_mode", Tools.toJson(regionCode, CountryRegionInfo.class));
		} else {
			PreferenceTools.createSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_interim", Tools.toJson(regionCode, CountryRegionInfo.class));
		}
	}

	private View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaLog.debugLog("选择的国家名称 = " + mLayout.getCountay());
			// The EU branch needs a restored or picked country with an English name, a location_en
			// of exactly "EU" and a non-empty displayed name; anything else falls to the agreement
			// branch, which saves whatever savedCountryMode holds.
			if (savedCountryMode != null && !TextUtils.isEmpty(savedCountryMode.getCountry_en()) &&
					savedCountryMode.getLocation_en().equals("EU") && !TextUtils.isEmpty(mLayout.getCountay())) {
				/*
				  点击继续时处理的事情:
				    1.属于欧盟地区:
				       a.游戏方调用:进入出生日期界面,并保存所选择的国家
				       b.单独调用:进入出生日期界面,并保存所选择的国家
				*/
				//保存区域
				saveCountry(savedCountryMode);
				/*
				  跳转到生日界面
				 */
				LoginManager.getInstance().dateBirth(mSdkActivity);
				/*
				  结束状态变量置 1
				 */
				Constants.EU_SELECT_REGION_EXIT = 1;
				/*
				  关闭当前界面
				 */
				mSdkActivity.finish();
			} else {
				/*
				  2.非欧盟地区:
					   a.游戏方调用:进入用户协议界面,并保存所选择的国家
					   b.单独调用:进入用户协议界面,并保存所选择的国家
				 */
				/*
				  非欧盟地区保存
				 */
				saveCountry(savedCountryMode);
				/*
				  跳转到用户协议界面,欧盟的用户协议和非欧盟用户协议跳转方法一样
				 */
				LoginManager.getInstance().euUserAgreement(mSdkActivity);
				/*
				  结束状态变量置 1
				 */
				Constants.EU_SELECT_REGION_EXIT = 1;
				/*
				  关闭当前界面
				 */
				mSdkActivity.finish();
			}
		}

	};

	private View.OnClickListener imageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (regionList != null && regionList.size() > 0) {
				list.clear();
				for (CountryRegionInfo info : regionList) {
					list.add(info.getCountry_en());
				}
			} else {
				// Fallback for when the constructor found no usable asset data; it rebuilds both
				// lists with the same sort, so their indexes stay aligned.
				CountryJsonModel list = Tools.parseJson(
						Tools.readAssert(mSdkActivity, "region_country_new.json"),
						CountryJsonModel.class);
				if (list != null && list.getAllCountry() != null) {
					regionList = list.getAllCountry();
					GtaLog.i("region_country_new.json长度 = " + regionList.size());
					stringSort(regionList);
					EuSelectRegionModel.this.list.clear();
					for (CountryRegionInfo info : regionList) {
						EuSelectRegionModel.this.list.add(info.getCountry_en());
					}
				}
			}

			// Here list is the field again, since the local of the same name ended with its block;
			// the dialog opens only when at least one name was loaded.
			if (list != null && list.size() > 0) {
				showChooseDialog(list, regionList);
				// Read after show(), so the arrow reflects the open dialog; the selection, cancel
				// and dismiss callbacks all hide it again.
				mLayout.showHideArrow(chooseDialog.isShowing());// 设置是否显示箭头
			}
		}

	};

	/**
	 * 显示国家选择对话框
	 */
	private void showChooseDialog(List<String> list, final List<CountryRegionInfo> regioninfo) {
		chooseDialog = new DataPickerDialog.Builder(mSdkActivity).setData(list)
				.setCountryList(regioninfo).setSelection(1).setTitle("Cancel")
				.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
					@Override
					public void onDataSelected(String result, int regionPosition) {
						// regionPosition indexes regioninfo, the same list the names were built
						// from, so picker position 3 gives the fourth sorted CountryRegionInfo.
						savedCountryMode = regioninfo.get(regionPosition);
						GtaLog.i("选择 " + result + " ,数组的第 "
								+ regionPosition + "条");
						mLayout.setCountay(result);
						if (TextUtils.isEmpty(mLayout.getCountay())) {
							mLayout.setClickable(false, false);
						} else {
							mLayout.setClickable(true, false);
						}
						mLayout.showHideArrow(false);
					}

					@Override
					public void onCancel() {
						mLayout.showHideArrow(false);
					}
				}).create();
		chooseDialog.show();
		chooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mLayout.showHideArrow(false);
			}

		});
	}

	/**
	 * Sorts in place with String.compareTo on the English names, which is case-sensitive: "Zambia"
	 * sorts before "austria" because 'Z' is 90 and 'a' is 97.
	 */
	private void stringSort(List<CountryRegionInfo> list){
		Collections.sort(list, new Comparator<CountryRegionInfo>() {
			@Override
			public int compare(CountryRegionInfo o1, CountryRegionInfo o2) {
				//利用String中compareTo函数
				return o1.getCountry_en().compareTo(o2.getCountry_en());
			}
		});
	}

	@Override
	public String getBackModel() {
		// Marks the back press as a planned exit before the activity closes, so onDestroy sends no
		// failure; only a standalone run reports the cancel.
		Constants.EU_SELECT_REGION_EXIT = 1;
		if (!isGameCalled)
			LoginManager.getInstance().loginCancel("欧盟用户合规-选择地区页");
		return super.getBackModel();
	}

	@Override
	public void onDestroy() {
		/*
		  判断异常关闭条件
		  1.自身状态变量 EU_SELECT_REGION_EXIT == 0
		  2.不是点击关闭按钮 EXIT_TYPE 用户未曾点击关闭按钮
		  3.单独调用欧盟合规
		 */
		if (Constants.EU_SELECT_REGION_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {

			/*
			  异常关闭的情况:
		 	  欧盟用户合规SDK用户并未同意某用户协议,但由于某些异常情况,导致欧盟用户合规SDK界面关闭,此时欧盟用户合规SDK的退出方法要调用欧盟用户合规失败回调
		 	*/
			GtaLog.debugLog("异常关闭了选择地区界面");
			// Reached only when a standalone run closes while the flag is still 0 and EXIT_TYPE
			// shows no close button was pressed; a game-started run never gets this callback from
			// this page.
			LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-选择地区页");
		}

		super.onDestroy();
	}

}
