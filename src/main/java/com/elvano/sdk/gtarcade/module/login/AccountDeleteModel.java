/*
 * Shows the cooling-off screen for an account pending deletion, with cancel-login, continue-login
 * and explanation actions. Each click reports an analytics event and then delegates to
 * LoginManager. Cancel switches to the login UI, continue restores the account with the token, and
 * the explanation action opens the details page with the token and end time and then finishes this
 * activity. Opening reports second- and third-level events, and onDestroy reports a close event.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.AccountDeleteLayout;

public class AccountDeleteModel extends BaseModel {

    private String mRestoreToken="";
    private String mEndTime="";
    private  AccountDeleteLayout mAccountDeleteLayout;
    public AccountDeleteModel(SdkActivity sdkActivity, Intent intent){
        mSdkActivity = sdkActivity;
        mRestoreToken=intent.getStringExtra("restore_token");
        mEndTime=intent.getStringExtra("end_time");
        // The end time goes to the layout as well as being kept here for the explanation page.
        mAccountDeleteLayout = new AccountDeleteLayout(mSdkActivity, mEndTime);
        mAccountDeleteLayout.setAccountCloseClickListener(mQuestionClickListener);
        mAccountDeleteLayout.setCancelLoginButtonClickListener(mCancelLoginButtonClickListener);
        mAccountDeleteLayout.setLoginButtonClickListener(mLoginButtonClickListener);
        mSdkActivity.setContentView(mAccountDeleteLayout);
        GtaAnalysisUtils.getInstance().reportSecond("AccountCoolingOff","账号删除","10.9");
        GtaAnalysisUtils.getInstance().reportThird("OpenAccountCoolingOff","进入账号删除冷静期页面","10.9.1");
    }

    private View.OnClickListener mCancelLoginButtonClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportThird("AccountRestoreCancelLogin","点击取消登录/切换账号","10.9.7");
            LoginManager.getInstance().loginUi(mSdkActivity);
        }
    };


    private View.OnClickListener mLoginButtonClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportThird("ContinueToLogin","点击登录解除冷静期","10.9.4");
            LoginManager.getInstance().accountRestore(mSdkActivity,mRestoreToken);
        }
    };

    private View.OnClickListener mQuestionClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportThird("ClickDelAccountInstructions","查看冷静期说明","10.9.2");
            LoginManager.getInstance().accountDeleteDetails(mSdkActivity,mRestoreToken,mEndTime);
            // Finishing after requesting the explanation page closes this screen, so onDestroy
            // also reports its close event on this path.
            mSdkActivity.finish();
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reported after super.onDestroy on every destruction, whichever button or back action
        // ended the screen.
        GtaAnalysisUtils.getInstance().reportThird("CloseAccountCoolingOff","关闭冷静期界面","10.9.9");
    }
}
