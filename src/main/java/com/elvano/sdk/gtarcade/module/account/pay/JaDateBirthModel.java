/*
 * Collects a birth date on the Japan recharge-restriction page, pre-filling the date last saved in
 * the gta_ja_data preferences. The select tap opens a date picker, and its result updates the
 * three checked fields and the displayed text. The continue tap saves those fields and opens a
 * confirmation dialog. That dialog's confirm button sends the date and its millisecond time to
 * JaPayComplianceManager.putDateRequest. Constants.JA_DATE_BIRTH_EXIT is cleared on entry and set
 * only by getBackModel; leaving by back reports settingFailed, and so does a destroy while the
 * flag is still 0 and Constants.EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.view.picker.DatePickerDialog;
import com.elvano.sdk.gtarcade.common.view.picker.DateUtil;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthComfirmLayout;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class JaDateBirthModel extends BaseModel {
	private JaDateBirthLayout mLayout;
	private Dialog dateDialog;
	/**
	 * Picked or restored parts of the birth date; saveDate persists them and the confirm button
	 * builds the request from them. They start as whatever the preferences return for the saved
	 * keys.
	 */
	private int checkedYear;
	private int checkedMonth;
	private int checkedDay;

	// 确认生日dialog
	private AlertDialog dateBirthComfirmDialog;

	@SuppressLint("DefaultLocale")
	public JaDateBirthModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		// Cleared so that onDestroy treats a close as abnormal unless getBackModel runs first.
		Constants.JA_DATE_BIRTH_EXIT = 0;

		mLayout = new JaDateBirthLayout(sdkActivity);
		mSdkActivity.setContentView(mLayout);

		// 设置默认显示1900-01-01
		mLayout.setDataHint("1900—01—01");

		checkedYear = PreferenceTools.getInt(mSdkActivity,
				"gta_ja_data",
				"gta_ja_saved_year");
		checkedMonth = PreferenceTools.getInt(mSdkActivity,
				"gta_ja_data",
				"gta_ja_saved_month");
		checkedDay = PreferenceTools.getInt(mSdkActivity,
				"gta_ja_data",
				"gta_ja_saved_day");

		// A -1 from any key is treated as no saved date, which leaves only the hint. Otherwise
		// month and day are zero-padded, so 1995, 3, 7 is shown as 1995—03—07.
		if (checkedYear != -1 && checkedMonth != -1 && checkedDay != -1) {
			mLayout.setData(String.format("%d—%s—%s", checkedYear,
					checkedMonth > 9 ? checkedMonth : "0" + checkedMonth,
					checkedDay > 9 ? checkedDay : "0" + checkedDay));
		}

		GtaLog.d("上次选择的时间: " + mLayout.getData());

		mLayout.setOnContinueListener(confirmListener);
		mLayout.setSelectClickListener(selectDateListener);

		GtaAnalysisUtils.getInstance().reportSecond("JapanRechargeRestrictions", "日本充值限制", "9.2");
	}

	/**
	 * 选择生日
	 */
	private OnClickListener selectDateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// showDateDialog has just called show, so isShowing is normally true here and the
			// guide arrow appears; the picker callbacks and the dismiss listener hide it again.
			showDateDialog();
			
			GtaAnalysisUtils.getInstance().reportThird("PopupAppears", "弹出日本充值限制弹窗", "9.2.1");
			
			mLayout.showHideArrow(dateDialog.isShowing());
		}
	};

	private void saveDate() {
		PreferenceTools.createSaveInt(mSdkActivity,
				"gta_ja_data",
				"gta_ja_saved_year", checkedYear);
		PreferenceTools.createSaveInt(mSdkActivity,
				"gta_ja_data",
				"gta_ja_saved_month", checkedMonth);
		PreferenceTools.createSaveInt(mSdkActivity,
				"gta_ja_data",
				"gta_ja_saved_day", checkedDay);
	}

	/**
	 * 提交生日
	 */
	private OnClickListener confirmListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaLog.d("提交选择的生日: " + mLayout.getData());
			// The check uses the displayed text, not the checked fields, so a date restored from
			// preferences also passes.
			if (!TextUtils.isEmpty(mLayout.getData())) {
				// Saved before the second confirmation, so the date stays in preferences even if
				// the confirm dialog is then cancelled.
				saveDate();
				
				GtaAnalysisUtils.getInstance().reportThird("SelectAge", "输入年龄并点击确认", "9.2.2");

				showDialog();

			} else {
				ToastUtils.show(mSdkActivity, "生年月日をお選びください");
			}
		}
	};

	/**
	 * 选择日期
	 */
	private void showDateDialog() {
		// A new builder is configured on every call, but only the first one creates the dialog.
		// Later calls reuse that dialog, so the date limits stay as they were at the first
		// opening.
		DatePickerDialog.Builder builder = new DatePickerDialog.Builder(
				mSdkActivity);

		builder.setOnDateSelectedListener(
				new DatePickerDialog.OnDateSelectedListener() {
					/**
					 * 回调选择的时间
					 */
					@SuppressLint("DefaultLocale")
					@Override
					public void onDateSelected(int[] date) {
						// date holds year, month and day at indexes 0 to 2; the display text pads
						// month and day in the same way as the constructor.
						checkedYear = date[0];
						checkedMonth = date[1];
						checkedDay = date[2];

						mLayout.setData(String.format("%d—%s—%s", date[0],
								date[1] > 9 ? date[1] : "0" + date[1], date[2] > 9 ? date[2] : "0" + date[2]));

						// 关闭引导箭头
						mLayout.showHideArrow(false);
					}

					@Override
					public void onCancel() {
						// 关闭引导箭头
						mLayout.showHideArrow(false);
					}
				}).setRealSelectYear(DateUtil.getYear() - 20)// 默认选择的年份
				.setSelectMonth(0).setSelectDay(0);
		// The maximum year, month and day are set from today's date, with month and day read from
		// indexes 1 and 2 of the list that DateUtil.getDateForString returns.
		builder.setMaxYear(DateUtil.getYear());
		// 设置可以选择的最大月份
		builder.setMaxMonth(
				(Integer) (DateUtil.getDateForString(DateUtil.getToday()).get(1)));
		// 设置可以选择的最大天份
		builder.setMaxDay(
				(Integer) (DateUtil.getDateForString(DateUtil.getToday()).get(2)));

		if (dateDialog == null) {
			dateDialog = builder.create(DateUtil.getYear());
		}

		dateDialog.show();
		// The dismiss listener is attached after show, again on each call, and only hides the
		// guide arrow.
		dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface p1) {
				// 关闭引导箭头
				mLayout.showHideArrow(false);
			}
		});
	}

	/**
	 * 二次确认生日
	 */
	private void showDialog() {
		GtaLog.d("选择生日确认页");
		
		// The AlertDialog is reused, but each call sets a new confirm layout with fresh button
		// listeners on it.
		if (dateBirthComfirmDialog == null) {
			dateBirthComfirmDialog = new AlertDialog.Builder(mSdkActivity).create();
		}
		dateBirthComfirmDialog.setCancelable(true);
		// The back key can cancel the dialog, but a touch outside it cannot.
		dateBirthComfirmDialog.setCanceledOnTouchOutside(false);
		dateBirthComfirmDialog.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);

		JaDateBirthComfirmLayout comfirmLayout = new JaDateBirthComfirmLayout(
				mSdkActivity);
		comfirmLayout.setHintText("生年月日は一度設定すると変更できません。設定しますか？");
		comfirmLayout.setButtonText("キャンセル", "設定する");
		comfirmLayout.setRightTextColor(-26317);

		comfirmLayout.setOnLeftButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View p1) {
				GtaLog.d("取消");
				if (dateBirthComfirmDialog != null) {
					dateBirthComfirmDialog.dismiss();
				}
			}
		});

		// 确定后提交生日并关闭生日确认页
		comfirmLayout.setOnRightButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View p1) {
				GtaLog.d("确定");

				// The date string is built without zero padding, e.g. 1995-3-7, before
				// DateUtil.timeMillis converts it.
				long checkedTime = DateUtil.timeMillis(checkedYear + "-"
						+ checkedMonth + "-" + checkedDay);

				GtaLog.debugLog("手机当前时间 = " + System.currentTimeMillis());
				GtaLog.debugLog("手机当前时间 = " + DateUtil.getToday());
				GtaLog.debugLog("玩家选择的时间 = " + checkedTime);
				GtaLog.debugLog("玩家选择的时间Year = " + checkedYear + ", Month = "
						+ checkedMonth + ", Day = " + checkedDay);
				
				GtaAnalysisUtils.getInstance().reportThird("DoubleCheck", "二次确认", "9.2.3");

				// Sends the checked fields and the time. JA_DATE_BIRTH_EXIT is not set here, and
				// the dialog is dismissed as soon as this call returns.
				JaPayComplianceManager.getInstance().putDateRequest(
						mSdkActivity, checkedYear, checkedMonth, checkedDay,
						checkedTime);

				if (dateBirthComfirmDialog != null) {
					dateBirthComfirmDialog.dismiss();
				}
			}
		});

		dateBirthComfirmDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						GtaLog.d("点击外部关闭了Dialog");
					}
				});

		dateBirthComfirmDialog.setView(comfirmLayout);
		dateBirthComfirmDialog.show();
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GtaLog.d("onActivityResult|requestCode: " + requestCode
				+ " ,resultCode: " + resultCode);
	}

	@Override
	public String getBackModel() {
		// Set before settingFailed so that the later onDestroy does not report the same exit
		// again.
		Constants.JA_DATE_BIRTH_EXIT = 1;

		JaPayComplianceManager.getInstance().settingFailed();

		return super.getBackModel();
	}

	@Override
	public void onDestroy() {
		// A destroy counts as abnormal only when the flag is still 0 and Constants.EXIT_TYPE is 0;
		// in that case settingFailed is reported.
		if (Constants.JA_DATE_BIRTH_EXIT == 0) {
			if (Constants.EXIT_TYPE == 0) {
				GtaLog.debugLog("异常关闭了日本充值限制选择生日页");

				JaPayComplianceManager.getInstance().settingFailed();
			}
		}
		super.onDestroy();
	}

	/**
	 * These static accessors let code outside the instance read and write its private state and
	 * run its private save and dialog steps.
	 */
	public static int getCheckedDay(JaDateBirthModel jaDateBirthModel) {
		return jaDateBirthModel.checkedDay;
	}

	public static int getCheckedMonth(JaDateBirthModel jaDateBirthModel) {
		return jaDateBirthModel.checkedMonth;
	}

	public static int getCheckedYear(JaDateBirthModel jaDateBirthModel) {
		return jaDateBirthModel.checkedYear;
	}

	public static AlertDialog getDateBirthComfirmDialog(JaDateBirthModel jaDateBirthModel) {
		return jaDateBirthModel.dateBirthComfirmDialog;
	}

	public static Dialog getDateDialog(JaDateBirthModel jaDateBirthModel) {
		return jaDateBirthModel.dateDialog;
	}

	public static JaDateBirthLayout getLayout(JaDateBirthModel jaDateBirthModel) {
		return jaDateBirthModel.mLayout;
	}

	public static void setCheckedDay(JaDateBirthModel jaDateBirthModel, int checkedDay) {
		jaDateBirthModel.checkedDay = checkedDay;
	}

	public static void setCheckedMonth(JaDateBirthModel jaDateBirthModel, int checkedMonth) {
		jaDateBirthModel.checkedMonth = checkedMonth;
	}

	public static void setCheckedYear(JaDateBirthModel jaDateBirthModel, int checkedYear) {
		jaDateBirthModel.checkedYear = checkedYear;
	}

	public static void saveDateFrom(JaDateBirthModel jaDateBirthModel) {
		jaDateBirthModel.saveDate();
	}

	public static void showDateDialogFrom(JaDateBirthModel jaDateBirthModel) {
		jaDateBirthModel.showDateDialog();
	}

	public static void showConfirmDialogFrom(JaDateBirthModel jaDateBirthModel) {
		jaDateBirthModel.showDialog();
	}
}
