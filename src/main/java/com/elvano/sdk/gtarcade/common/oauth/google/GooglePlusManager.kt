/*
 * Runs a Google sign-in through the Android Credential Manager and hands the outcome to a
 * LoginThirdCallback. login reads the server_client_id string resource and rejects it if it is
 * missing or lacks the Google client-ID suffix. It then fetches a credential on the IO dispatcher
 * and returns to the main thread, where handleSignIn turns a Google ID token credential into a
 * GoogleUser. Failures reach the callback, and the client-ID checks and reportFailure also send
 * analysis and monitor events. The shared singleton keeps the latest callback, activity and
 * CredentialManager, so login has to run before reportFailure can use the callback.
 */
package com.elvano.sdk.gtarcade.common.oauth.google

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import com.elvano.sdk.gtarcade.OtherActivity
import com.elvano.sdk.gtarcade.common.monitor.MonitorData
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils
import com.elvano.sdk.gtarcade.common.util.Tools
import com.elvano.sdk.gtarcade.module.base.GtaLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import q9.b_2

import y0.e_2

import java.lang.ref.WeakReference

/**
 * Google 授权登录管理类.
 */
class GooglePlusManager {

    /**
     * Held weakly so the singleton does not keep a finished activity reachable; it is replaced on
     * every login call.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Null before the first login or once the activity has been collected; reportFailure passes
     * this possibly-null value to Tools.getString.
     */
    private val activity: Activity?
        get() = activityRef?.get()

    /**
     * Assigned only after both client-ID checks pass. Reading it earlier throws
     * UninitializedPropertyAccessException, which logout's catch absorbs.
     */
    lateinit var credentialManager: CredentialManager
    /**
     * Overwritten by each login, so a caller whose request is still in flight is no longer the one
     * notified.
     */
    private lateinit var mCallback: LoginThirdCallback

    companion object {
        private var sGooglePlusManager: GooglePlusManager? = null

        /**
         * Synchronized so that concurrent first calls still create a single shared instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): GooglePlusManager {
            if (sGooglePlusManager == null) {
                sGooglePlusManager = GooglePlusManager()
            }
            return sGooglePlusManager!!
        }
    }

    fun login(activity: Activity, callback: LoginThirdCallback) {
        mCallback = callback
        activityRef = WeakReference(activity)
        // getIdentifier returns 0 when the app defines no such string, which yields an empty
        // clientId and the first rejection branch below.
        val identifier = activity.resources.getIdentifier("server_client_id", "string", activity.packageName)
        val clientId = if (identifier == 0) "" else activity.resources.getString(identifier)
        if (TextUtils.isEmpty(clientId)) {
            mCallback.onFilure(Tools.getString(activity, "gta_data_exception"))
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
            GtaAnalysisUtils.getInstance().reportSecond(
                "NormalLoginFailed",
                "普通登录失败",
                "4.3",
                "google授权登录返回数据异常,clientId is null"
            )
            GtaAnalysisUtils.getInstance().reportThird(
                "UserCancel",
                "用户授权取消",
                "4.3.8",
                "google授权登录返回数据异常,clientId is null"
            )
            GtaMonitorUtils.getInstance().reportMonitor(
                "GoogleAuthFailed",
                "google授权登录失败",
                -1,
                "google授权登录返回数据异常,clientId is null"
            )
            // Both client-ID rejections report exception code 100120; this branch tags the source
            // as "channel" and the next as "developer".
            val data = MonitorData.Builder("google", "client", "channel").excCode("100120")
                .excTitle("Google登录接口返回失败")
                .excDesc("Google登录接口返回失败")
                .excDetail("失败详情：clientId is empty").build()
            MonitorUtils.getInstance().report(data)
            return
        }
        // The trim drops leading and trailing characters up to the space, e.g. "
        // 123-x.apps.googleusercontent.com\n" passes while "123-x" fails. The untrimmed string is
        // still what gets passed on.
        if (!clientId.trim { it <= ' ' }.endsWith(".apps.googleusercontent.com")) {
            mCallback.onFilure(Tools.getString(activity, "gta_data_exception"))
            GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
            GtaAnalysisUtils.getInstance().reportSecond(
                "NormalLoginFailed",
                "普通登录失败",
                "4.3",
                "google授权登录返回数据异常,clientId is null"
            )
            GtaAnalysisUtils.getInstance().reportThird(
                "GoogleLoginFailed",
                "到达google授权登录失败页",
                "4.3.4"
            )
            GtaMonitorUtils.getInstance().reportMonitor(
                "GoogleAuthFailed",
                "google授权登录失败",
                -1,
                "google授权登录返回数据异常,clientId is error"
            )
            val data = MonitorData.Builder("google", "client", "developer").excCode("100120")
                .excTitle("Google登录接口返回失败")
                .excDesc("Google登录接口返回失败")
                .excDetail("失败详情：clientId is not endwith apps.googleusercontent.com ")
                .build()
            MonitorUtils.getInstance().report(data)
            return
        }
        // The object built from clientId is the only option put into the credential request.
        val googleIdOption = b_2(clientId)
        credentialManager = CredentialManager.create(activity)
        val request: GetCredentialRequest = GetCredentialRequest(
            listOf(googleIdOption)
        )
        // getCredential suspends inside withContext(IO), and control resumes on Main afterwards,
        // so handleSignIn and every callback here run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // Here activity is the login parameter captured by the coroutine, not the
                    // weakly held property.
                    credentialManager.getCredential(
                        context = activity,
                        request = request
                    )
                }
                handleSignIn(result)
            } catch(e : GetCredentialCancellationException) {
                GtaLog.i("google login exception: ${e.message}")
                mCallback.onFilure(Tools.getString(activity, "gta_login_failed"))
                // Read through the weak reference; the activity is finished only if it is an
                // OtherActivity that is not already finishing or destroyed.
                val currentActivity = this@GooglePlusManager.activity
                if (currentActivity is OtherActivity) {
                    if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                        GtaLog.i("google login GetCredentialCancellationException auto finish OtherActivity")
                        currentActivity.finish()
                    }
                }
                return@launch
            } catch(e : e_2) {
                GtaLog.i("google login exception: ${e.message}")
                reportFailure("Error fetching credential: ${e.message}")
                return@launch
            } catch (e: Exception) {
                GtaLog.i("google login exception: ${e.message}")
                reportFailure("Unexpected error: ${e.message}")
                return@launch
            }
        }
    }

    /**
     * A fresh GoogleUser is built per response, and only the Google ID token branch fills it and
     * calls onSuccess. Passkey and password credentials are only logged, so neither callback
     * method is called for them.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential
        val user: OAuthUser = GoogleUser()
        when (credential) {
            is PublicKeyCredential -> {
                GtaLog.i("Passkey credential responseJson: ${credential.authenticationResponseJson}")
            }
            is PasswordCredential -> {
                GtaLog.i("Password credential id: ${credential.id}")
            }
            is CustomCredential -> {
                // A CustomCredential of any other type, and any credential class not matched
                // above, ends in reportFailure with the same message.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        user.userId = googleIdTokenCredential.id
                        user.showName = googleIdTokenCredential.displayName
                        // The ID token is wrapped as JSON, so a token "abc" becomes the string
                        // {"token":"abc"} in user.token.
                        val token = JSONObject().put("token", googleIdTokenCredential.idToken)
                        user.token = token.toString()
                        mCallback.onSuccess(user)
                    } catch (e: GoogleIdTokenParsingException) {
                        reportFailure("Received an invalid google id token response:${e.message}")
                    }
                } else {
                    reportFailure("Unexpected type of credential")
                }
            }
            else -> {
                reportFailure("Unexpected type of credential")
            }
        }
    }

    /**
     * 报错.
     */
    private fun reportFailure(errorMsg: String) {
        // The detailed errorMsg goes to the log, analysis and monitor reports, while the callback
        // receives only the generic "gta_error" text.
        GtaLog.e(errorMsg)
        mCallback.onFilure(Tools.getString(activity, "gta_error"))
        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
        GtaAnalysisUtils.getInstance().reportSecond(
            "NormalLoginFailed",
            "普通登录失败",
            "4.3",
            "google授权登录返回数据异常," + errorMsg
        )
        GtaAnalysisUtils.getInstance().reportThird(
            "GoogleLoginFailed",
            "到达google授权登录失败页",
            "4.3.4",
            "google授权登录失败，$errorMsg"
        )
        GtaMonitorUtils.getInstance().reportMonitor(
            "GoogleAuthFailed",
            "google授权登录失败",
            -1,
            "google授权登录返回数据解析异常"
        )
        // Authorization failures use exception code 100134, separate from the 100120 used by the
        // client-ID checks in login.
        val data = MonitorData.Builder("google", "client", "channel").excCode("100134")
            .excTitle("Google登录授权失败")
            .excDesc("Google登录授权失败，code=$errorMsg")
            .excDetail("失败详情：${errorMsg}").build()
        MonitorUtils.getInstance().report(data)
    }

    fun logout() {
        // Fire-and-forget on a new IO scope; the caller gets no result, and any failure, including
        // logout before login, is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val clearRequest = ClearCredentialStateRequest()
                credentialManager.clearCredentialState(clearRequest)
            } catch (e: Exception) {
                GtaLog.i("clearCredentialState exce[topm:$e.message")
            }
        }
    }

    /**
     * 授权回调.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
