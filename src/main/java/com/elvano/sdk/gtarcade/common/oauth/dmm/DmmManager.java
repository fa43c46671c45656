/*
 * Wraps DMM web login for the SDK in one shared instance. init must succeed first: when DMM login
 * is enabled and the game config has a DMM app id, it starts the DMM libraries and sets a flag
 * that login, isLoggedIn, logout and publishSession check together with Tools.isShowDmmLogin.
 * login opens the DMM login screen and stores the context and callback; failures come back through
 * the listener, while a user reaches the callback through publishSession, which builds a DmmUser
 * from the user id and access token of the library. When the checks fail, the callback receives an
 * error and login also sends a monitor record.
 */
package com.elvano.sdk.gtarcade.common.oauth.dmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.monitor.MonitorData;
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.GtaHosts;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.init.InitManager;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.Config;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;

import org.json.JSONObject;

import sdkinit.DmmSdkInitializer;

import sdkmodel.MakeRequestResponseModel;

/**
 * dmm 登陆服务
 */

public class DmmManager {

    private static DmmManager sDmmManager;

    /**
     * onActivityResult only reacts to results carrying this code.
     */
    private static final int REQUEST_CODE = 10001;               //requestCode

    /**
     * Set by login and publishSession; used to look up the error strings handed to the callback.
     */
    private Context mActivity;

    /**
     * Replaced on every login or publishSession call; the listener in login reads this field when
     * it fires, so the callback of the newest call gets the result.
     */
    private LoginThirdCallback mCallback;

    private String userToken;

    /**
     * Set true once init succeeds and never cleared in this class; getIsInitDmmSuccess combines it
     * with isShowDmmLogin.
     */
    private boolean isInitDmmSuccess = false;

    public static final synchronized DmmManager getInstance() {
        if (null == sDmmManager) {
            sDmmManager = new DmmManager();
        }
        return sDmmManager;
    }

    //是否初始化dmm成功，true 成功， false 失败
    public boolean getIsInitDmmSuccess() {
        return Tools.isShowDmmLogin() && isInitDmmSuccess;
    }

    public void init(Context mContext) {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();

        if (Tools.isShowDmmLogin() && gameConfig != null && !TextUtils.isEmpty(gameConfig.getDmmAppId())) {
            GtaLog.debugLog("DmmManager call initializeSDK and configure");

            //使用dmmsdk生成的配置
            int dmmSdkConfigResId = mContext.getResources().getIdentifier("dmm_sdk_configuration", "xml", mContext.getPackageName());

            GtaLog.i("dmm_sdk_configuration resId:" + dmmSdkConfigResId);
            Context applicationContext = mContext.getApplicationContext();
            // Locking on the initializer class makes concurrent init calls run one at a time, so
            // two calls cannot both pass the flag check before either has set it.
            synchronized (DmmSdkInitializer.class) {
                try {
                    new DmmSdkInitializer(applicationContext, dmmSdkConfigResId);
                    // The library takes its config once a process; a later start keeps it.
                    if (!isInitDmmSuccess) {
                        DMMAuthSDK.init(new Config(gameConfig.getDmmAuthenticationClientId(),
                                gameConfig.getDmmAuthenticationClientSecret(), gameConfig.getDmmRedirectURL(),
                                gameConfig.getDmmAuthenticationSecretKey(), applicationContext.getPackageName(),
                                mContext.getClass().getName(), null, java.util.Collections.emptyList(), null,
                                true, false, false, GtaHosts.point("https://gw.dmmapis.com")));
                    }
                    // Reached only if nothing above threw; the flag is set even when
                    // DMMAuthSDK.init was skipped because an earlier call succeeded.
                    isInitDmmSuccess = true;
                } catch (Throwable e) {
                    GtaLog.debugLog("DmmManager init failed: " + e);
                }
            }
        } else {

            GtaLog.debugLog("DmmManager init configure，Configure Failure.");
        }
    }

    /**
     * 判断dmm是否已经登录
     *
     * @return boolean  true 已经登录，false 没有登录
     */
    public boolean isLoggedIn() {
        boolean isLoginSuccess = false;
        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
            // Builds a new DMMAuthSDK on the context from InitManager and asks it for
            // authorization; the result is false whenever DMM is off or init has not succeeded.
            isLoginSuccess = new DMMAuthSDK(InitManager.getInstance().getContext()).isAuthorized();
        }
        return isLoginSuccess;
    }

    public void login(Context mContext, LoginThirdCallback mCallback) {
        this.mActivity = mContext;
        this.mCallback = mCallback;
        GtaLog.debugLog("是否需要DMM登录 = " + Tools.isShowDmmLogin() + " ,是否初始化dmm成功 = " + getIsInitDmmSuccess());
        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
            // The context must be an Activity here; any other Context makes this cast throw
            // ClassCastException.
            Activity act = (Activity) mContext;
            // The web login reports back here; on success the login screen's onResume publishes
            // the session.
            new DMMAuthSDK(act).launchLoginScreen(false, new AuthenticationListener() {
                @Override
                public void onSuccess(String accessToken) {
                    GtaLog.debugLog("DMM web login success");
                }

                @Override
                public void onFailure(HttpError error) {
                    // A failed request and a cancel both give the caller the same gta_login_failed
                    // message.
                    DmmManager.this.mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
                }

                @Override
                public void onCancel(TokenEventCancelReason reason) {
                    DmmManager.this.mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
                }
            });
        } else {
            if (this.mCallback != null) {
                this.mCallback.onFilure(Tools.getString(this.mActivity, "gta_data_exception"));
            } else {
                GtaLog.debugLog("DmmManager login 失败，callback为空");
            }

            // getIsInitDmmSuccess already includes isShowDmmLogin, so this is true whenever this
            // branch runs, including when DMM login is turned off; each refusal therefore sends
            // monitor code 100123.
            if (!getIsInitDmmSuccess()) {
                MonitorData data = new MonitorData.Builder(
                        "dmm",
                        "client",
                        "channel")
                        .excCode("100123")
                        .excTitle("DMM登录接口请求失败")
                        .excDesc("DMM登录接口请求失败")
                        .excDetail("失败详情：DMM初始化失败")
                        .build();
                //错误上报
                MonitorUtils.getInstance().report(data);
            }
        }
    }

    /**
     * 登出
     */
    public void logout() {
        GtaLog.debugLog("是否需要DMM登录 = " + Tools.isShowDmmLogin() + " ,是否初始化dmm成功 = " + getIsInitDmmSuccess() + " ,是否登录dmm成功 = " + isLoggedIn());
        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess() && isLoggedIn()) {
            // Logs out through the context held by InitManager, which must be an Activity for this
            // cast to succeed.
            Activity act = (Activity) InitManager.getInstance().getContext();
            new DMMAuthSDK(act).logout();
        }
    }

    /**
     * 登录回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only logs; the request-code handling below still runs when DMM is off or init failed.
        if (!Tools.isShowDmmLogin() || !getIsInitDmmSuccess()) {
            GtaLog.debugLog("DmmManager onActivityResult 不需要DMM登录或者初始化dmm未成功");
        }

        if (requestCode == REQUEST_CODE) {

            // Any result other than RESULT_OK, such as RESULT_CANCELED, is reported to the
            // callback as a login failure.
            if (resultCode != Activity.RESULT_OK) {
                if (this.mCallback != null) {
                    this.mCallback.onFilure(Tools.getString(this.mActivity, "gta_login_failed"));
                } else {
                    GtaLog.debugLog("DmmManager login 失败，callback为空");
                }
            }

        }
        if (requestCode == REQUEST_CODE) {
            String result = "";
            // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED, so this log text
            // follows the same split as the failure check above.
            switch (resultCode) {
                case -1:
                    MakeRequestResponseModel makeRequestResponseModel =
                            (MakeRequestResponseModel) data.getSerializableExtra("makeRequestResponseModel");


                    MakeRequestResponseModel makeRequestResponseModel2 =
                            (MakeRequestResponseModel) data.getSerializableExtra("makeRequestResponseModel");

                    result = "登录DMM成功";
                    break;
                case 0:
                    result =
                            "当按下返回键或点击取消按钮终止登录活动时返回此信息。如果发生登录错误或通信错误，它也会返回";
                    break;
                default:
                    result = "未知错误 : resultCode = " + resultCode;
            }
            GtaLog.debugLog(result);
        }

    }


    /**
     * 发布DMM会话
     *
     * @param mActivity Activity
     * @param mCallback LoginThirdCallback
     */
    public void publishSession(Context mActivity, LoginThirdCallback mCallback) {
        this.mActivity = mActivity;
        this.mCallback = mCallback;

        if (Tools.isShowDmmLogin() && getIsInitDmmSuccess() ) {
            GtaLog.debugLog("DmmManager call publishInternalSession");
            // User id and access token are read from this new DMMAuthSDK, and the user id serves
            // as both id and display name.
            DMMAuthSDK sdk = new DMMAuthSDK(mActivity);
            DmmUser user = new DmmUser();
            user.setUserId(sdk.getUserId());
            user.setShowName(sdk.getUserId());
            try {
                // The token is wrapped as JSON, so an access token abc becomes {"token":"abc"}; an
                // error while building it sends gta_data_exception and returns before onSuccess.
                user.setToken(new JSONObject().put("token", sdk.getAccessToken()).toString());
            } catch (Exception e) {
                this.mCallback.onFilure(Tools.getString(this.mActivity, "gta_data_exception"));
                return;
            }
            this.mCallback.onSuccess(user);
        } else {
            // Same refusal message as login, but no monitor record is sent from here.
            if (this.mCallback != null) {
                this.mCallback.onFilure(Tools.getString(this.mActivity, "gta_data_exception"));
            } else {
                GtaLog.debugLog("DmmManager login 失败，callback为空");
            }
        }
    }


}
