/*
 * Runs a third-party authorization for the one provider picked by the "link_type" extra, starting
 * that provider's login as soon as it is built. A missing extra (-1) finishes the activity at
 * once. On success, the "is_self_single_login" extra decides whether the user goes to
 * switchOauthRequest or oauthRequest. On failure, the message is shown and the activity finishes.
 * onActivityResult passes results to the Facebook, Google and Huawei managers so their login flows
 * can complete.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.vk.VKManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginOauthLayout;

/**
 * @Description: 第三方授权页面 Model
 */

public class LoginOauthModel extends BaseModel {

    private LoginOauthLayout mLayout;

    /**
     * login(linkType) can use mLoginCallback here because field initializers run before the
     * constructor body.
     */
    public LoginOauthModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mLayout = new LoginOauthLayout(mSdkActivity);
        mSdkActivity.setContentView(mLayout);
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);
        GtaLog.d("isSelfSingleLogin:" + isSelfSingleLogin);
        int linkType = intent.getIntExtra("link_type", -1);
        if (linkType == -1) {
            mSdkActivity.finish();
            return;
        }
        // 进行认证
        login(linkType);
    }

    private boolean isSelfSingleLogin;
    /** 登录回调 */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override public void onFilure(String msg) {
            ToastUtils.show(mSdkActivity, msg);
            mSdkActivity.finish();
        }

        @Override public void onSuccess(OAuthUser user) {
            // The flag comes from the starting intent, so each screen instance uses one request
            // path for its whole life.
            if (isSelfSingleLogin) {
                LoginManager.getInstance().switchOauthRequest(mSdkActivity, user);
            } else {
                LoginManager.getInstance().oauthRequest(mSdkActivity, user);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the same guest-login retry after the storage tip (request 1010, result 1011) as
        // on the first login screen.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
        }
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        HuaweiManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录
     *
     * @param requestLinkType 授权类型
     */
    private void login(int requestLinkType) {
        // Link types 2, 4, 9, 10 and 11 map to Facebook, Google, Naver, Huawei and VK. Any other
        // value starts no login and does not finish the activity.
        switch (requestLinkType) {
            case 2:
                FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 4:
                GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 9:
                NaverManager.getInstance().login(mSdkActivity, mLoginCallback);
                break;
            case 10:
                HuaweiManager.login(mSdkActivity, mLoginCallback);
                break;
            case 11:
                VKManager.login(mSdkActivity, mLoginCallback);
                break;
            default:
                break;
        }
    }
}
