/*
 * Shows a centred 330 by 310 dp EU compliance notice, which its log messages describe as for users
 * under 16 without parental guardianship, and ends the login attempt when it closes. The
 * constructor resets EU_CANNOT_SERVICE_EXIT to 0 and reads the "is_game_called" preference. The
 * exit button and the back action both cancel login unless that preference is true, then set the
 * exit flag to 1 and leave. onDestroy reports a login failure only when the exit flag is still 0,
 * EXIT_TYPE is 0 and the preference is false.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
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
import com.elvano.sdk.gtarcade.module.login.view.EuCannotServiceLayout;

public class EuCannotServiceModel extends BaseModel {
    private EuCannotServiceLayout mLayout;
    /**
     * Read once from the "gta_eu_data" preferences; when true, this screen leaves without any
     * cancel or failure callback.
     */
    private boolean isGameCalled;
    public EuCannotServiceModel(SdkActivity sdkActivity, Intent intent){
        mSdkActivity = sdkActivity;
        Constants.EU_CANNOT_SERVICE_EXIT = 0;
        mLayout = new EuCannotServiceLayout(sdkActivity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.width = LayoutUtils.dpToPx(mSdkActivity,330);
        frameLayoutParams.height = LayoutUtils.dpToPx(mSdkActivity,310);
        frameLayoutParams.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout,frameLayoutParams);
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity,"gta_eu_data","is_game_called");
        mLayout.setExitListener(exitListener);
    }

    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isGameCalled) {
                LoginManager.getInstance().loginCancel("欧盟用户合规-小于16岁,没有父母监护提示页");
            }
            // Setting the flag before finish stops onDestroy from also reporting a failure, so a
            // user exit produces one cancel, not a cancel plus a failure.
            Constants.EU_CANNOT_SERVICE_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    public String getBackModel() {
        if(!isGameCalled) {
            LoginManager.getInstance().loginCancel("欧盟用户合规-小于16岁,没有父母监护提示页");
        }
        Constants.EU_CANNOT_SERVICE_EXIT = 1;
        // Returns the default back target after the same cancel and flag steps as the exit button.
        return super.getBackModel();
    }


    @Override
    public void onDestroy() {
        if(Constants.EU_CANNOT_SERVICE_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
            GtaLog.debugLog("异常关闭了欧盟用户合规-小于16岁,没有父母监护提示界面");
            LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-小于16岁,没有父母监护提示页");
        }
        super.onDestroy();
    }
}
