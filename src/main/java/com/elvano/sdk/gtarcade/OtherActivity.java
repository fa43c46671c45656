/*
 * Opens a third-party account login chosen by the "linkType" extra and hands the result to the
 * account upgrade flow. onCreate maps each code to one manager's login: "7" DMM, "4" Google, "8"
 * PGS, "9" Naver, "10" Huawei, "11" VK. Any other value closes the activity at once. All six flows
 * report through the same mLoginCallback. Success passes the OAuthUser to
 * UpgradeManager.oAuthUpgrade, and failure finishes the activity and then calls notifyLinkFailure.
 * For DMM, onCreate records that login was called, and a later onResume that sees DMM logged in
 * publishes the session.
 */
package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.oauth.vk.VKManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class OtherActivity extends FragmentActivity {
    // 关联的第三方平台类型，根据不同类型调用相应的登录
    private String linkType;
    // 标记DMM平台是否已登录
    private boolean isDmmLoggedIn;
    // 标记DMM平台是否已调用登录接口
    private boolean isCallDmmLogin;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult, requestCode: " + requestCode + " ,resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // 处理Google流程
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // 处理DMM流程
        DmmManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // 处理华为流程
        HuaweiManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDmmLoggedIn = false;
        isCallDmmLogin = false;
        // The value is null when the extra is absent; TextUtils.isEmpty in each branch then sends
        // it to the final finish.
        linkType = getIntent().getStringExtra("linkType");
        GtaLog.d("linkType = " + linkType);
        if(!TextUtils.isEmpty(linkType) && "7".equals(linkType)) {
            // DMM
            if(!isDmmLoggedIn) {
                // 未登录或登录过期
                DmmManager.getInstance().login(OtherActivity.this, mLoginCallback);
                // The flag tells onResume that the DMM login screen was opened, so it should
                // publish the session once DMM reports logged in.
                isCallDmmLogin = true;
            } else {
                // 已登录
                isCallDmmLogin = false;
                DmmManager.getInstance().publishSession(OtherActivity.this, mLoginCallback);
            }
        } else if(!TextUtils.isEmpty(linkType) && "4".equals(linkType)) {
            // Google
            GooglePlusManager.getInstance().login(OtherActivity.this, mLoginCallback);
        } else if(!TextUtils.isEmpty(linkType) && "8".equals(linkType)) {
            // PGS
            PGSManager.getInstance().login(OtherActivity.this, mLoginCallback);
        } else if(!TextUtils.isEmpty(linkType) && "9".equals(linkType)) {
            // Naver
            NaverManager.getInstance().login(OtherActivity.this, mLoginCallback);
        } else if(!TextUtils.isEmpty(linkType) && "10".equals(linkType)) {
            // Huawei
            HuaweiManager.login(this, mLoginCallback);
        } else if(!TextUtils.isEmpty(linkType) && "11".equals(linkType)) {
            // VK
            VKManager.login(this, mLoginCallback);
        } else {
            // A null, empty or unknown code closes the activity without calling the callback, so
            // neither oAuthUpgrade nor notifyLinkFailure runs.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        GtaLog.d("OtherActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        GtaLog.d("OtherActivity onResume");
        if(!TextUtils.isEmpty(linkType) && "7".equals(linkType)) {
            // The DMM login state is re-read on every resume, including the first one right after
            // onCreate.
            isDmmLoggedIn = DmmManager.getInstance().isLoggedIn();
            GtaLog.debugLog("LoginModel onResume DMM登录状态 = " + isDmmLoggedIn + " ,是否调用过DMM登录 = " + isCallDmmLogin);
            // Both flags must hold, and isCallDmmLogin is cleared before publishing, so later
            // resumes do not publish the same session again.
            if(isDmmLoggedIn && isCallDmmLogin) {
                // 已登录
                isCallDmmLogin = false;
                DmmManager.getInstance().publishSession(OtherActivity.this, mLoginCallback);
            }
        }
    }

    // 第三方授权回调
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onFilure(String errorDesc) {
            GtaLog.d(errorDesc);
            // The activity is finished first, and the failure notice is still given this activity
            // as its context.
            finish();
            UpgradeManager.getInstance().notifyLinkFailure(OtherActivity.this);
        }

        @Override
        public void onSuccess(OAuthUser oAuthUser) {
            GtaLog.d("第三方授权成功");
            // 开始oAuth升级
            UpgradeManager.getInstance().oAuthUpgrade(OtherActivity.this, oAuthUser);
        }
    };

}
