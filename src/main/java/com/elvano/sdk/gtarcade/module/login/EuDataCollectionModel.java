/*
 * Shows a centred EU data-collection consent dialog and routes to the next step of the flow.
 * Accepting calls LoginManager.euUserAgreement, and refusing calls cannotService. Both set
 * EU_DATA_COLLECTIOON_EXIT to 1 before finishing so that onDestroy skips its failure report. That
 * report otherwise fires when the flag and EXIT_TYPE are 0 and is_game_called is false. Back also
 * sets the flag and returns the "go_to_page" target, with a birth-date model class name as the
 * default.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuDataCollectionLayout;

public class EuDataCollectionModel extends BaseModel {
    private EuDataCollectionLayout mLayout;
    private boolean isGameCalled;
    /**
     * Optional class name from the "go_to_page" extra; null or empty sends back to the default
     * model.
     */
    private String goToPage;
    public EuDataCollectionModel(SdkActivity sdkActivity,Intent intent){
        mSdkActivity = sdkActivity;
        Constants.EU_DATA_COLLECTIOON_EXIT = 0;
        mLayout = new EuDataCollectionLayout(sdkActivity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.width = LayoutUtils.dpToPx(mSdkActivity,330);
        frameLayoutParams.height = LayoutUtils.dpToPx(mSdkActivity,310);
        frameLayoutParams.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout,frameLayoutParams);
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity,"gta_eu_data","is_game_called");
        goToPage = intent.getStringExtra("go_to_page");
        mLayout.setOnLeftButtonListener(takeInListener);
        mLayout.setOnRightButtonListener(refuseListener);
    }

    @Override
    public String getBackModel() {
        // Set before returning so that if this screen is destroyed after going back, onDestroy
        // does not report a failure.
        Constants.EU_DATA_COLLECTIOON_EXIT = 1;
        // Example: with no "go_to_page" extra, back returns
        // "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel".
        return TextUtils.isEmpty(goToPage) ? "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel" : goToPage;
    }

    private View.OnClickListener takeInListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The next step is requested first, then the flag is set before finish, because
            // onDestroy reads the flag to decide whether the close was abnormal.
            LoginManager.getInstance().euUserAgreement(mSdkActivity);
            Constants.EU_DATA_COLLECTIOON_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener refuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Refusal requests cannotService instead of the agreement step, with the same
            // flag-then-finish order.
            LoginManager.getInstance().cannotService(mSdkActivity);
            Constants.EU_DATA_COLLECTIOON_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    public void onDestroy() {
        if(Constants.EU_DATA_COLLECTIOON_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
            GtaLog.debugLog("异常关闭了欧盟用户合规-数据收集提示界面");
            LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-数据收集提示页");
        }
        super.onDestroy();
    }
}
