/*
 * Wraps Facebook login for the SDK as one shared instance and turns its outcome into calls on a
 * LoginThirdCallback plus analytics and monitoring reports. login stores the caller's context and
 * callback, clears the success flag, builds a fresh CallbackManager, registers facebookCallback
 * and starts the login with permissions chosen from the game config. onActivityResult hands
 * activity results to that manager, which fires facebookCallback. Error and cancel notify the
 * caller at once, but success only stores the LoginResult. The caller is told of success later,
 * from the profile tracker built in init, so init must run before login for a success to reach the
 * caller.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.monitor.MonitorData;
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookManager {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static FacebookManager sFacebookManager;
    /**
     * Set by each login call. Used to look up failure strings and cast to Activity when the login
     * starts.
     */
    private Context mActivity;
    private LoginThirdCallback mCallback;
    /**
     * Limits each login to one success delivery. login resets it, and the profile tracker sets it
     * before building the user.
     */
    private boolean isLoginCallbackSuccess = false;

    /**
     * Filled by onSuccess and read by the profile tracker. login does not reset it, so it keeps a
     * value from an earlier success.
     */
    private LoginResult result;

    /**
     * Null until the first login, so onActivityResult ignores results that arrive before then.
     */
    private CallbackManager callbackManager;
    /**
     * Registered again on every login call. The failure paths notify the caller here, while
     * success is only recorded.
     */
    FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onError(FacebookException error) {
            if (null != mCallback) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_network_error"));
                Log.d("FacebookManager", "onError" + error);
            } else {
                Log.i("Facebook login ", "失败，callback为空");
            }

            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3",
                    error.getMessage());
            GtaAnalysisUtils.getInstance().reportThird("FBLoginFailed", "到达Facebook授权登录失败页", "4.3.3",
                    "Facebook授权登录失败：" + error);

            // The monitoring code is the exception's hash code, not a code taken from the Facebook
            // response.
            int errorCode = error.hashCode();
            String errorMsg = error.getMessage();
            GtaMonitorUtils.getInstance().reportMonitor("FacebookAuthFailed", "Facebook授权登录失败",
                    errorCode, errorMsg);

            MonitorData monitorData = new MonitorData.Builder("fb", "client", "channel")
                    .excCode("100133")
                    .excThirdCode(String.valueOf(errorCode))
                    .excTitle("FB登录授权失败")
                    .excDesc("FB登录授权失败，code=" + errorCode)
                    .excDetail("失败详情：" + errorMsg)
                    .build();
            MonitorUtils.getInstance().report(monitorData);
        }

        @Override
        public void onCancel() {
            Log.d("FacebookManager", "onCancel");
            // Cancel is reported to the caller as a failure, with the login-failed string instead
            // of the network-error string.
            if (null != mCallback) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
            } else {
                Log.i("Facebook login ", "失败，callback为空");
            }

            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4");
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3",
                    "Facebook授权登录返回cancel");
            GtaAnalysisUtils.getInstance().reportThird("UserCancel", "用户授权取消", "4.3.8",
                    "Facebook授权登录返回cancel");

            // Uses -1 as the code because there is no exception to take one from.
            GtaMonitorUtils.getInstance().reportMonitor("FacebookAuthFailed", "Facebook授权登录失败", -1,
                    "用户授权取消");

            MonitorData monitorData = new MonitorData.Builder("fb", "client", "channel")
                    .excCode("100133")
                    .excThirdCode("100133")
                    .excTitle("FB登录授权失败")
                    .excDesc("FB登录授权失败，onCancel")
                    .excDetail("失败详情：用户授权取消")
                    .build();
            MonitorUtils.getInstance().report(monitorData);
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Only records the result. The caller is notified once the profile tracker sees a
            // profile.
            result = loginResult;
            Log.d("FacebookManager", "onSuccess");
        }
    };

    private void setLoginCallbackSuccess(boolean isLoginCallbackSuccess) {
        this.isLoginCallbackSuccess = isLoginCallbackSuccess;
    }

    /**
     * synchronized keeps the lazy creation to a single instance. The other methods are not
     * synchronized.
     */
    public static final synchronized FacebookManager getInstance() {
        if (sFacebookManager == null) {
            sFacebookManager = new FacebookManager();
        }
        return sFacebookManager;
    }
    public void init(final Context context) {
        // Passes the application context rather than the given context.
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        // The tracker is not kept in a field. Its callback is the only place a login success
        // reaches mCallback.
        new ProfileTracker() {

            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // All three must be present. For example, a profile change before any onSuccess
                // leaves result null, so it falls to the else branch and is only logged.
                if (null != mCallback && null != result && null != currentProfile) {
                    if (!isLoginCallbackSuccess) {
                        try {
                            // Set before the user is built, so a later profile change does not
                            // retry even if this attempt throws.
                            setLoginCallbackSuccess(true);
                            OAuthUser user = new FacebookUser();
                            user.setShowName(currentProfile.d());
                            user.setUserId(currentProfile.e());
                            user.setType(2);
                            // The token is sent as a JSON object with a single "token" key.
                            user.setToken(new JSONObject().put("token", result.a().l()).toString());
                            mCallback.onSuccess(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This failure uses the context given to init, not mActivity.
                            mCallback.onFilure(Tools.getString(context, "gta_data_exception"));
                            MonitorData monitorData = new MonitorData.Builder("fb", "client", "channel")
                                    .excCode("100133")
                                    .excTitle("Facebook登录接口请求失败")
                                    .excDesc("Facebook登录接口请求失败")
                                    .excDetail("失败详情：" + e.getMessage())
                                    .build();
                            MonitorUtils.getInstance().report(monitorData);

                        }
                    }
                } else {
                    // Logs only while no success has been delivered for the current login.
                    if (!isLoginCallbackSuccess) {
                        GtaLog.d("Facebook login 失败，callback = " + mCallback + " ,result = " + result + " ,currentProfile = " + currentProfile);
                        Log.i("Facebook login ", "Facebook login 失败，callback = " + mCallback + " ,result = " + result + " ,currentProfile = " + currentProfile);
                    }
                }
            }
        };
    }

    public void login(Context context, LoginThirdCallback mCallback) {
        this.mActivity = context;
        // Cleared so this login can deliver its own single success.
        isLoginCallbackSuccess = false;
        this.mCallback = mCallback;
        callbackManager = CallbackManager.Factory.a();
        LoginManager.i().registerCallback(callbackManager, facebookCallback);
        if (null != AccessToken.c()) {
            LoginManager.i().m();
        }
        LoginManager loginManager = LoginManager.i();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);

        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);//先去拉起fb应用，如果fb应用上授权了则直接返回结果

        GameConfig config = SdkManager.getInstance().getConfig();
        List<String> permissions;
        // user_friends is requested only when a config exists and its flag is true. A null config
        // falls back to email and public_profile.
        if(config != null && config.getFacebook_user_friends_flag()) {
            permissions = Arrays.asList("email",
                    "public_profile", "user_friends");
            Log.d("mastersdk-gta","login: user_friends");
        }else{
            permissions = Arrays.asList("email",
                    "public_profile");
            Log.d("mastersdk-gta","login: no");
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        loginManager.l((Activity) context, permissions);
    }

    public void logout() {
        if (null != AccessToken.c()) {
            LoginManager.i().m();
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult, or facebookCallback never runs
     * for the current login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Swaps the callback without resetting the success flag or the stored result, unlike login.
     */
    public void setLoginCallback(LoginThirdCallback callback) {
        mCallback = callback;
    }

}
