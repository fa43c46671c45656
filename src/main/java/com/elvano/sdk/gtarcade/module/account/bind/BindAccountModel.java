/*
 * Shows the screen where an account can be linked to a third-party or platform sign-in. The
 * constructor registers itself in the model queue and reads the link-status list from the intent,
 * falling back to the runtime cache. It then builds the layout and wires one click listener per
 * provider. Each provider listener marks its type as selected on the layout and starts that
 * provider's login with the shared mLoginCallback, which hands a successful user to
 * UpgradeManager.oAuthBindAccount. onActivityResult relays sign-in results to the provider
 * managers. onResume finishes a pending DMM sign-in.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.RuntimeDataCache;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.vk.VKManager;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindAccountLayout;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.ActionType;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.LoginMethod;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

import java.util.ArrayList;

public class BindAccountModel extends BaseModel {
    private BindAccountLayout mLayout;
    // login status of the DMM platform
    private boolean isDmmLoggedIn;
    /**
     * Set only when a click started a DMM login, so the next onResume that finds DMM logged in
     * publishes the session once.
     */
    private boolean isCallDmmLogin;
    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The layout's selected type is a code per provider: this listener uses 4, the others
            // 0, 1, 2, 7, 9, 10 and 11.
            mLayout.setSelectCurrentType(4);
            // The upgrade screen opens as a new page, and this activity is closed right after.
            UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity, true,
                    "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel", false, ActionType.BIND_VIEW);
            mSdkActivity.finish();
        }
    };
    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(1);
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };
    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(0);
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };
    private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(2);
        }
    };
    private View.OnClickListener mDmmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(7);
            // Trace: first click while logged out starts login and sets the pending flag. After
            // returning, onResume sees logged in plus pending and publishes. A later click while
            // still logged in publishes directly.
            if (!isDmmLoggedIn) {
                DmmManager.getInstance().login(mSdkActivity, mLoginCallback);
                isCallDmmLogin = true;
            } else {
                isCallDmmLogin = false;
                DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
            }
        }
    };
    private View.OnClickListener mNaverClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(9);
            NaverManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mHuaweiClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(10);
            HuaweiManager.login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mVKClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(11);
            VKManager.login(mSdkActivity, mLoginCallback);
        }
    };

    /**
     * All providers share this callback; on success the bind is handed to UpgradeManager tagged
     * with the bind-view action, and on failure the message is shown as a toast.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser result) {
            UpgradeManager.getInstance().oAuthBindAccount(mSdkActivity, result, ActionType.BIND_VIEW);
        }

        @Override
        public void onFilure(String result) {
            ToastUtils.show(mSdkActivity, result);
        }
    };

    public BindAccountModel(final SdkActivity sdkActivity, Intent intent) {
        ModelManager.getInstance().pushModel("com.elvano.sdk.gtarcade.module.account.bind.BindAccountModel");
        mSdkActivity = sdkActivity;
        // Resets this shared static value to 0 every time the screen is built.
        Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;
        isDmmLoggedIn = false;
        isCallDmmLogin = false;
        // The intent's list takes priority; the cache is read only when the intent carries none.
        ArrayList<LoginMethod> list = intent.getParcelableArrayListExtra("linkStatusResult");
        if (list == null) {
            list = RuntimeDataCache.getInstance().getLoginMethods();
        }
        // The list can still be null here; it is logged only when present but is passed to the
        // layout either way.
        if (list != null) {
            for (LoginMethod method : list) {
                GtaLog.d("Type=" + method.getType() + ", Status=" + method.getStatus());
            }
        }
        mLayout = new BindAccountLayout(mSdkActivity, list);
        // Back is disabled on this screen, and the title bar is told not to call back.
        mLayout.setEnableBack(false);
        mLayout.getTitle().setIsCallBack(false);
        mLayout.setContentText(Tools.getString(mSdkActivity, "gta_bind_page_recommend"));
        mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setTwitterClickListener(mTwitterClickListener);
        mLayout.setGoogleClickListener(mGoogleClickListener);
        mLayout.setDmmClickListener(mDmmClickListener);
        mLayout.setNaverClickListener(mNaverClickListener);
        mLayout.setHuaweiClickListener(mHuaweiClickListener);
        mLayout.setVKClickListener(mVKClickListener);
        // Closing clears the whole model queue, not just this model, before finishing.
        mLayout.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                ModelManager.getInstance().clearModelQueue(sdkActivity);
                mSdkActivity.finish();
            }
        });
        sdkActivity.setContentView(mLayout);
        UpgradeManager.getInstance().setCanBack(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed unchanged to the Facebook, Google, DMM and Huawei managers in
        // turn.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
        HuaweiManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The pending flag is cleared before publishing so that later resumes don't publish the
        // same session again.
        isDmmLoggedIn = DmmManager.getInstance().isLoggedIn();
        GtaLog.debugLog("LoginModel onResume DMM登录状态 = " + isDmmLoggedIn + " ,是否调用过DMM登录 = " + isCallDmmLogin);
        if (isDmmLoggedIn && isCallDmmLogin) {
            isCallDmmLogin = false;
            DmmManager.getInstance().publishSession(mSdkActivity, mLoginCallback);
        }
    }
}
