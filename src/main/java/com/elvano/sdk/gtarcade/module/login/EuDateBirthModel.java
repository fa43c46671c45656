/*
 * Shows a centered birth-date screen, restores any saved date, lets the user pick a date in a
 * picker dialog, and on Continue decides whether the user is at least 16. Age is measured from the
 * server service time when the EU country config carries one, otherwise from the device clock.
 * Passing opens data collection, failing opens the cannot-service path, and both finish the
 * activity. The picked date lives in checkedYear/Month/Day, which are shared by the restore step,
 * the picker callback, saveDate and the age check. Constants.EU_DATE_BIRTH_EXIT starts at 0 and is
 * set to 1 on every deliberate exit, so onDestroy can recognise an abnormal close.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.view.picker.DatePickerDialog;
import com.elvano.sdk.gtarcade.common.view.picker.DateUtil;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.login.view.EuDateBirthLayout;

/**
 * Asks EU users for their date of birth and checks whether they are at least 16 years old.
 */
public class EuDateBirthModel extends BaseModel {

    private EuDateBirthLayout mLayout;

    /**
     * Rebuilt on each showDateDialog call; the image listener reads its showing state right after
     * that call, so it is non-null there.
     */
    private Dialog dateDialog;

    /**
     * 是否拉起游戏
     */
    private boolean isGameCalled;

    /**
     * 上次退出界面选择的日期
     */
    private int checkedYear;
    private int checkedMonth;
    private int checkedDay;

    public EuDateBirthModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Reset so that closing the screen before any deliberate exit counts as abnormal in
        // onDestroy.
        Constants.EU_DATE_BIRTH_EXIT = 0;
        mLayout = new EuDateBirthLayout(mSdkActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);

        // When true, saveDate writes only to the interim keys, which this constructor never reads,
        // and onDestroy skips the login-failure report.
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");
        mLayout.setDataHint("1900-01-01");

        checkedYear = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year");
        checkedMonth = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month");
        checkedDay = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day");
        // The date is restored only when none of the three stored parts is -1; single-digit parts
        // are zero-padded, so year 1990, month 3, day 7 shows as 1990 - 03 - 07.
        if (checkedYear != -1 && checkedMonth != -1 && checkedDay != -1) {
            mLayout.setData(String.format("%d - %s - %s",
                    checkedYear,
                    checkedMonth > 9 ? checkedMonth : "0" + checkedMonth,
                    checkedDay > 9 ? checkedDay : "0" + checkedDay));
        }
        // Continue is enabled only when the layout holds date text, whether restored here or
        // picked later.
        if (TextUtils.isEmpty(mLayout.getData())) {
            mLayout.setClickable(false, false);
        } else {
            mLayout.setClickable(true, false);
        }
        // The listener fields are initialized before this constructor body runs, so they are
        // non-null here.
        mLayout.setOnContinueListener(confirmListener);
        mLayout.setImageViewListener(imageListener);
    }

    /**
     * 确定按钮监听
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // 点击确认按钮
            // 1、如果SDK没有拿到服务端返回的时间戳 通过手机时间去计算
            // 2、如果SDK拿到了服务端返回的时间戳则 通过服务端返回的时间 和 用户选择的时间去计算年龄
            // 判断用户选择年龄是否是16岁以下，并且进行层层处理，

            saveDate();

            GtaLog.debugLog("玩家选择的时间Year = " + checkedYear + ", Month = " + checkedMonth + ", Day = " + checkedDay);
            GtaLog.debugLog("手机当前时间 = " + DateUtil.getToday());
            // 玩家选择的日期转换为毫秒
            long mkt = DateUtil.timeMillis(checkedYear + "-" + checkedMonth + "-" + checkedDay);
            // 设置16年的时间（毫秒）
            long limitMkt = 504921600000L;
            // 504921600000 ms is 5844 days, that is 16 × 365.25 days.
            GtaLog.debugLog("16年等于 = " + limitMkt);
            GtaLog.debugLog("玩家选择的时间 = " + mkt);
            GtaLog.debugLog("手机当前时间 = " + System.currentTimeMillis());

            // The reference time is the server service time when the country config has a positive
            // one, otherwise System.currentTimeMillis().
            CountryResponse.InitCountry initCountry = SdkConfig.getInstance().getEuCountry();
            // 首先判断SDK 中是否有服务端返回的运营时间
            // 1.SDK中有服务端返回的运营时间 则 获取运营时间，和年龄差
            if (initCountry != null && initCountry.getService_time() > 0) {
                // Example: born 2000-01-01 and server time 2016-01-01 at the same time of day;
                // those years hold 16×365 + 4 leap days = 5844 days, exactly limitMkt, so the >=
                // test passes.
                long ts = initCountry.getService_time();
                // service_time is in seconds; multiplying by 1000 puts it in the same millisecond
                // unit as mkt.
                ts = ts * 1000L;
                GtaLog.debugLog("服务端返回时间 = " + ts);
                GtaLog.debugLog("服务端返回时间 = " + DateUtil.getToDate(ts));
                // 判断时间
                if (ts - mkt >= limitMkt) {
                    LoginManager.getInstance().dataCollectioon(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
                    // Both outcomes set the flag before finish() so onDestroy does not report an
                    // abnormal close.
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    mSdkActivity.finish();
                } else {
                    LoginManager.getInstance().cannotService(mSdkActivity);
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    mSdkActivity.finish();
                }

            } else {
                // Device-clock fallback with the same 16-year rule and the same two outcomes.
                long currentMkt = System.currentTimeMillis();
                if (currentMkt - mkt >= limitMkt) {
                    LoginManager.getInstance().dataCollectioon(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    mSdkActivity.finish();
                } else {
                    LoginManager.getInstance().cannotService(mSdkActivity);
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    mSdkActivity.finish();
                }
            }
        }
    };

    /**
     * 图片按钮监听
     */
    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showDateDialog shows the new dialog before returning, so true is passed here;
            // select, cancel and dismiss all pass false.
            showDateDialog();
            mLayout.showHideArrow(dateDialog.isShowing());
        }
    };


    /**
     * 展示时间选择Dialog
     */
    private void showDateDialog() {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mSdkActivity);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dt) {
                // A picked date only updates the fields and the text; it is persisted only when
                // Continue runs saveDate.
                checkedYear = dt[0];
                checkedMonth = dt[1];
                checkedDay = dt[2];
                mLayout.setData(String.format("%d - %s - %s",
                        dt[0],
                        dt[1] > 9 ? dt[1] : "0" + dt[1],
                        dt[2] > 9 ? dt[2] : "0" + dt[2]));
                if (TextUtils.isEmpty(mLayout.getData())) {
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
        }).setSelectYear(DateUtil.getYear())
                .setSelectMonth(((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1)) - 1)
                .setSelectDay(((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2)) - 1);
        // The picker opens at today and today is its upper bound; the selection setters above get
        // the month and day minus one, while these max setters get them unchanged.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create(DateUtil.getYear());
        // 弹出Dialog
        dateDialog.show();
        // Attached after show(); dismissal by any route resets the arrow.
        dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLayout.showHideArrow(false);
            }
        });
    }

    /**
     * 保存玩家选择的时间
     */
    private void saveDate() {
        // Outside a game call the main keys are written, which the constructor restores next time;
        // during one the values go only to the interim keys.
        if (!isGameCalled) {
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year", checkedYear);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month", checkedMonth);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day", checkedDay);
        } else {
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year_interim", checkedYear);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month_interim", checkedMonth);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day_interim", checkedDay);
        }
    }

    @Override
    public void onDestroy() {

        // An abnormal close is one where neither this screen's flag nor the global EXIT_TYPE was
        // set; it is always logged, but reported as a login failure only outside a game call.
        if (Constants.EU_DATE_BIRTH_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了欧盟用户合规-生日选择界面");
            if (!isGameCalled) {
                LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-生日选择页");
            }
        }

        super.onDestroy();
    }

    @Override
    public String getBackModel() {
        // Going back counts as a deliberate exit, so the flag is set before the region-selection
        // model's class name is returned.
        Constants.EU_DATE_BIRTH_EXIT = 1;
        return "com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel";
    }
}
