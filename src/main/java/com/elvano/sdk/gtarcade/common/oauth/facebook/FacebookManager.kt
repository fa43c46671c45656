/*
 * Runs Facebook login for the SDK through one shared instance. login resets the per-attempt state,
 * registers facebookCallback on a fresh CallbackManager, clears any existing session and starts a
 * read-permission login. The host must forward activity results through onActivityResult so that
 * facebookCallback fires. Cancel and error go straight to the LoginThirdCallback's onFilure along
 * with analytics and monitor reports, while onSuccess only stores the LoginResult. The user
 * reaches the caller from the profile tracker created in init, once both that result and a current
 * profile exist, so init must run before a login can succeed.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.elvano.sdk.gtarcade.SdkManager
import com.elvano.sdk.gtarcade.common.monitor.MonitorData
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils
import com.elvano.sdk.gtarcade.common.util.Tools
import com.elvano.sdk.gtarcade.config.GameConfig
import com.elvano.sdk.gtarcade.module.base.GtaLog
import org.json.JSONObject
import java.util.Arrays

class FacebookManager {
    private var callbackManager: CallbackManager? = null
    private var activity: Context? = null
    private var callback: LoginThirdCallback? = null
    private var result: LoginResult? = null
    /**
     * Set once a user has been handed to the callback, so later profile changes in the same
     * attempt don't deliver it again; login clears it.
     */
    private var loginCallbackSuccess = false

    fun init(context: Context?) {
        // The context is force-unwrapped, so a null context throws here.
        FacebookSdk.sdkInitialize(context!!.applicationContext)
        val tracker: ProfileTracker = object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                // All four conditions must hold. A profile change that arrives before onSuccess
                // has stored result falls through to the log branch, and one that arrives after
                // delivery does nothing.
                if (callback != null && result != null && currentProfile != null && !loginCallbackSuccess) {

                    try {
                        // This is set before the user is built, so even if something below throws,
                        // the attempt is not delivered again; the catch reports the failure
                        // instead.
                        loginCallbackSuccess = true
                        val user: OAuthUser = FacebookUser()
                        user.setShowName(currentProfile.c)
                        user.setUserId(currentProfile.b)
                        user.setType(TYPE)
                        val json = JSONObject()
                        // The token reaches the caller wrapped in a JSON object under "token", not
                        // as a bare string.
                        json.put("token", result!!.a.g)
                        user.setToken(json.toString())
                        callback!!.onSuccess(user)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // On failure the caller gets a localized string looked up by resource
                        // name, and a monitor record carrying the exception message is filed.
                        callback!!.onFilure(Tools.getString(context, "gta_data_exception"))
                        val data = MonitorData.Builder("fb", "client", "channel")
                                .excCode("100133")
                                .excTitle("Facebook登录接口请求失败")
                                .excDesc("Facebook登录接口请求失败")
                                .excDetail("失败详情：" + e.message)
                                .build()
                        MonitorUtils.getInstance().report(data)
                    }
                } else if (!loginCallbackSuccess) {
                    GtaLog.d("Facebook login 失败，callback = $callback ,result = $result ,currentProfile = $currentProfile")
                    Log.i("Facebook login ", "Facebook login 失败，callback = $callback ,result = $result ,currentProfile = $currentProfile")
                }
            }
        }
    }

    fun login(loginActivity: Context?, loginCallback: LoginThirdCallback?) {
        activity = loginActivity
        // Reset for each attempt so that this login can deliver a user even if an earlier attempt
        // already did.
        loginCallbackSuccess = false
        callback = loginCallback
        // A new CallbackManager is made for each login; onActivityResult forwards to whichever one
        // was created last.
        callbackManager = CallbackManagerImpl()
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
        // Clear any existing Facebook session before starting a new login
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        val config: GameConfig? = SdkManager.getInstance().getConfig()
        // A missing config counts as false, so only email and public_profile are requested.
        val isLg: Boolean = config != null && config.getFacebook_user_friends_flag()
        if (isLg) {
            Log.d("mastersdk-gta", "login: user_friends")
            // The cast throws ClassCastException if the context passed in is not an Activity.
            LoginManager.getInstance().logInWithReadPermissions(loginActivity as Activity, Arrays.asList(PERMISSION_EMAIL, PERMISSION_PROFILE, PERMISSION_FRIENDS)!!)
        } else {
            Log.d("mastersdk-gta", "login: no")
            LoginManager.getInstance().logInWithReadPermissions(loginActivity as Activity, Arrays.asList(PERMISSION_EMAIL, PERMISSION_PROFILE)!!)
        }
    }
    fun logout() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
    }

    /**
     * Receives the login outcome once onActivityResult hands the result to callbackManager.
     */
    private val facebookCallback: FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
        override fun onCancel() {
            Log.d(TAG, "onCancel")
            if (callback != null) {
                // activity is the context saved by login and is used here only to look up the
                // message string.
                callback!!.onFilure(Tools.getString(activity, "gta_login_failed"))
            } else {
                Log.i("Facebook login ", "失败，callback为空")
            }
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "Facebook授权登录返回cancel")
            GtaAnalysisUtils.getInstance().reportThird("UserCancel", "用户授权取消", "4.3.8", "Facebook授权登录返回cancel")
            GtaMonitorUtils.getInstance().reportMonitor("FacebookAuthFailed", "Facebook授权登录失败", -1, "用户授权取消")
            val data = MonitorData.Builder("fb", "client", "channel")
                    .excCode("100133")
                    .excThirdCode("100133")
                    .excTitle("FB登录授权失败")
                    .excDesc("FB登录授权失败，onCancel")
                    .excDetail("失败详情：用户授权取消")
                    .build()
            MonitorUtils.getInstance().report(data)
        }

        override fun onError(error: FacebookException) {
            if (callback != null) {
                callback!!.onFilure(Tools.getString(activity, "gta_network_error"))
                Log.d(TAG, "onError$error")
            } else {
                Log.i("Facebook login ", "失败，callback为空")
            }
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
            GtaAnalysisUtils.getInstance().reportSecond("NormalLoginFailed", "普通登录失败", "4.3", error.message)
            GtaAnalysisUtils.getInstance().reportThird("FBLoginFailed", "到达Facebook授权登录失败页", "4.3.3", "Facebook授权登录失败：$error")
            // The exception's hash code is reported as the numeric code in both monitor reports.
            val code = error.hashCode()
            val message = error.message
            GtaMonitorUtils.getInstance().reportMonitor("FacebookAuthFailed", "Facebook授权登录失败", code, message)
            val data = MonitorData.Builder("fb", "client", "channel")
                    .excCode("100133")
                    .excThirdCode(code.toString())
                    .excTitle("FB登录授权失败")
                    .excDesc("FB登录授权失败，code=$code")
                    .excDetail("失败详情：$message")
                    .build()
            MonitorUtils.getInstance().report(data)
        }

        override fun onSuccess(loginResult: LoginResult) {
            // Only stores the result; the user reaches the caller later, from the profile tracker
            // set up in init.
            result = loginResult
            Log.d(TAG, "onSuccess")
        }
    }

    /**
     * Does nothing until login has created callbackManager.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Replaces the callback without resetting loginCallbackSuccess or result.
     */
    fun setLoginCallback(loginCallback: LoginThirdCallback?) {
        callback = loginCallback
    }

    companion object {
        private val TYPE = 2
        private val PERMISSION_PROFILE = "public_profile"
        private val PERMISSION_EMAIL = "email"
        private val PERMISSION_FRIENDS = "user_friends"
        private var sFacebookManager: FacebookManager? = null
        /**
         * Creates the shared instance lazily. The synchronized getter stops concurrent first calls
         * from creating two, and it never returns null despite the nullable type.
         */
        @JvmStatic
        @get:Synchronized
        val instance: FacebookManager?
            get() {
                if (sFacebookManager == null) {
                    sFacebookManager = FacebookManager()
                }
                return sFacebookManager
            }
        private val TAG = FacebookManager::class.java.simpleName
    }
}
