/*
 * Shows a fixed 330 by 310 dp activation code dialog and submits the entered code for the login
 * flow. The constructor resets the global ACTIVATION_CODE_MODEL_EXIT flag to 0 and reads the
 * AuthInfo passed in the intent. The listener trims the code, shows a toast for blank input, and
 * otherwise sends the code and AuthInfo to LoginManager.activationCodeRequest. onDestroy reports a
 * login failure when both global exit flags still read 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.ActivationCodeLayout;

public class ActivationCodeModel extends BaseModel{

    private AuthInfo mAuthInfo;
    public ActivationCodeModel(SdkActivity sdkActivity, Intent intent){
        mSdkActivity = sdkActivity;
        // Reset on every construction, so onDestroy treats this close as abnormal unless other
        // code sets the flag to a non-zero value first.
        Constants.ACTIVATION_CODE_MODEL_EXIT = 0;
        mAuthInfo = (AuthInfo) intent.getSerializableExtra("authInfo");
        ActivationCodeLayout mLayout = new ActivationCodeLayout(mSdkActivity);
        mLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLayout.setVerticalScrollBarEnabled(false);
        mLayout.setHorizontalScrollBarEnabled(false);
        // The MATCH_PARENT and WRAP_CONTENT sizes are overwritten just below, so the dialog is
        // always 330 by 310 dp.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.width = LayoutUtils.dpToPx(sdkActivity,330);
        frameLayoutParams.height = LayoutUtils.dpToPx(sdkActivity,310);
        mLayout.setLayoutParams(frameLayoutParams);
        mSdkActivity.setContentView(mLayout, frameLayoutParams);
        mLayout.setCheckAccountListener(checkAccountListener);
    }

    ActivationCodeLayout.CheckAccountListener checkAccountListener=new ActivationCodeLayout.CheckAccountListener() {
        @Override
        public void onClick(String activationCode) {
            // A code of only spaces counts as empty, and the trimmed value is what gets sent, so "
            // AB12 " is submitted as "AB12".
            if(TextUtils.isEmpty(activationCode.trim())){
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity,"enter_activation_code"));
                GtaLog.debugLog("激活码为空");
                return;
            }
            LoginManager.getInstance().activationCodeRequest(mSdkActivity,mAuthInfo,activationCode.trim());

        }
    };


    @Override
    public void onDestroy() {
        // The failure callback fires only when both static flags still read 0 at destruction time.
        if(Constants.ACTIVATION_CODE_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了激活码页面");
            LoginManager.getInstance().loginFailed("异常关闭 激活码页面");
        }
        super.onDestroy();
    }
}
