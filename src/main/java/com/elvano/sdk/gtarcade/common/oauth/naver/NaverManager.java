/*
 * Wraps the Naver login SDK as a single shared instance. init reads the client id, secret and name
 * from the game config. It initializes the Naver SDK only when Naver login is enabled and all
 * three values are non-empty, and records success in inited. login and logout act only when both
 * that flag and the enable switch are true, so init must run first. A successful authentication
 * passes the access token to NaverAPI.getProfile, which reports the user to the same callback.
 * Failures go to the callback and to three analytics reports.
 */
package com.elvano.sdk.gtarcade.common.oauth.naver;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class NaverManager {

    private static NaverManager naverManager;
    /**
     * Set to true only by a fully configured init. Nothing in the shown code sets it back to
     * false.
     */
    boolean inited=false;
    public static final synchronized NaverManager getInstance() {
        if(naverManager == null) naverManager = new NaverManager();
        return naverManager;
    }


    public void init(Context context){
        GtaLog.i("NaverManager call initialize");
        GameConfig config = SdkManager.getInstance().getConfig();
        String clientId = config.getNaverClientId();
        String clientSecret = config.getNaverClientSecret();
        String clientName = config.getNaverClientName();
        // The secret is logged as asterisks, or as an empty string when it is empty, so its value
        // never reaches the log.
        GtaLog.i("clientId:"+clientId+",clientSecret:"+(TextUtils.isEmpty(clientSecret) ? "" : "******")+",clientName:"+clientName);


        if( Tools.isShowNaverLogin()&& !TextUtils.isEmpty(clientId)&&!TextUtils.isEmpty(clientSecret)&&!TextUtils.isEmpty(clientName)){
            NaverIdLoginSDK.INSTANCE.showDevelopersLog(true);
            NaverIdLoginSDK.INSTANCE.initialize(context, clientId, clientSecret, clientName);
            inited = true;
        }else{
            GtaLog.debugLog("NaverManager init configure，Configure Failure.");
        }
    }
    public void login(Context context , LoginThirdCallback callback){


        // When login is disabled or init has not succeeded, the method returns without ever
        // calling the callback.
        if( Tools.isShowNaverLogin() &inited){
            OAuthLoginCallback naverLoginCallback = new OAuthLoginCallback() {
                @Override
                public void onSuccess() {
                    GtaLog.i("Naver auth success");

                    // Read from the SDK after authentication succeeds. Only the access token is
                    // used further on.
                    String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                    GtaLog.i("accessToken:"+(TextUtils.isEmpty(accessToken) ? "" : "******"));
                    String tokenType = NaverIdLoginSDK.INSTANCE.getTokenType();
                    String state = NaverIdLoginSDK.INSTANCE.getState().toString();
                    // The login result reaches the callback later, from getProfile's worker
                    // thread, not from this method.
                    NaverAPI.getInstance().getProfile(accessToken, callback );
                }
                @Override
                public void onFailure(int httpStatus, @NonNull String message) {
                    GtaLog.i(String.format("Naver auth onFailure,code=%d, code=%s", httpStatus, message));
                    callback.onFilure("onFailure"+message);
                    // Each failure emits three nested analytics events. Only the third carries the
                    // SDK's message.
                    GtaAnalysisUtils.getInstance().reportFirst("LoginFailed","登录失败","4");
                    GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed","普通登录失败","4.3","普通登录失败");
                    GtaAnalysisUtils.getInstance().reportThird("NaverLoginFailed","Naver登录失败","4.3.11",message);
                }

                @Override
                public void onError(int errorCode, @NonNull String message) {
                    GtaLog.i(String.format("Naver auth onError,code=%d, code=%s", errorCode, message));
                    // The "onError:" prefix differs from the "onFailure" prefix used above, so the
                    // callback text shows which path failed.
                    callback.onFilure("onError:"+message);
                    GtaAnalysisUtils.getInstance().reportFirst("LoginFailed","登录失败","4");
                    GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed","普通登录失败","4.3","普通登录失败");
                    GtaAnalysisUtils.getInstance().reportThird("NaverLoginFailed","Naver登录失败","4.3.11",message);

                }
            };

            // 发起 Naver 登录
            NaverIdLoginSDK.INSTANCE.authenticate(context, naverLoginCallback);
        }
    }

    /**
     * 注销
     */
    public void logout() {
        GtaLog.debugLog("NaverManager.call logout");
        // Sign-out is skipped unless the SDK was initialized, because the Naver SDK is only set up
        // in init.
        if( Tools.isShowNaverLogin()&inited){
            NaverIdLoginSDK.INSTANCE.logout();
        }
    }


}
