/*
 * Shows a centered refusal notice with two buttons and routes the user according to the go_to_page
 * intent extra. The back button reopens data collection or the user agreement when the extra names
 * one of those two models; otherwise it shows a data-error toast and cancels login. The exit
 * button only cancels login. Constants.EU_REFUES_HINT_EXIT starts at 0 and every deliberate exit
 * sets it to 1, so onDestroy reports only abnormal closes.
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
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuRefuseHintLayout;

public class EuRefuseHintModel extends BaseModel {

    private EuRefuseHintLayout mLayout;

    /**
     * Read from preferences; when true, this screen reports no login cancel or failure.
     */
    private boolean isGameCalled;
    /**
     * 跳转到哪一个页面
     */
    private String goToPage;


    public EuRefuseHintModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Constants.EU_REFUES_HINT_EXIT = 0;
        mLayout = new EuRefuseHintLayout(mSdkActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);


        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");
        // May be null; every use checks it with TextUtils.isEmpty first.
        goToPage = intent.getStringExtra("go_to_page");
        // 返回按钮
        mLayout.setOnLeftButtonListener(backListener);
        // 退出按钮
        mLayout.setOnRightButtonListener(exitListener);
    }


    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only these two class names are recognised; any other value, including empty, takes
            // the error branch.
            if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.module.login.EuDataCollectionModel")) {
                LoginManager.getInstance().dataCollectioon(mSdkActivity, "");
            } else if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel")) {
                LoginManager.getInstance().euUserAgreement(mSdkActivity);
            } else {
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
                if (!isGameCalled) {
                    LoginManager.getInstance().loginCancel("欧盟用户合规-拒绝提示页");
                }
            }
            // Set on every branch before finish() so onDestroy does not report an abnormal close.
            Constants.EU_REFUES_HINT_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isGameCalled) {
                LoginManager.getInstance().loginCancel("欧盟用户合规-拒绝提示页");
            }
            Constants.EU_REFUES_HINT_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    public String getBackModel() {
        Constants.EU_REFUES_HINT_EXIT = 1;
        // Unlike the back button, system back returns any non-empty goToPage as-is; only an empty
        // one falls back to the base model after the error toast and cancel.
        if (TextUtils.isEmpty(goToPage)) {
            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
            if (!isGameCalled) {
                LoginManager.getInstance().loginCancel("欧盟用户合规-拒绝提示页");
            }
            return super.getBackModel();
        } else {
            return goToPage;
        }
    }

    @Override
    public void onDestroy() {
        // Counts as abnormal only when neither this screen's flag nor the global EXIT_TYPE was
        // set, and nothing is logged or reported during a game call.
        if (Constants.EU_REFUES_HINT_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            if (!isGameCalled) {
                GtaLog.debugLog("异常关闭了欧盟用户合规-拒绝提示界面");
                LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-拒绝提示页");
            }
        }
        super.onDestroy();
    }
}
