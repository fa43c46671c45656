/*
 * Signs a user in with a Huawei account and hands the result to a LoginThirdCallback. login stores
 * a weak reference to the activity and the callback, then tries silent sign-in. If that fails with
 * an ApiException, the interactive sign-in screen is launched, and its result comes back through
 * onActivityResult. Both successful paths end in dealWithResultOfSignIn. login must run before the
 * other entry points do anything, because it sets mCallback, isLoginCalled and mAuthService. Every
 * public method does nothing when Tools.isShowHuaweiLogin() is false.
 */
package com.elvano.sdk.gtarcade.common.oauth.huawei

import android.app.Activity
import android.content.Intent
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils
import com.elvano.sdk.gtarcade.common.util.Tools
import com.elvano.sdk.gtarcade.module.base.GtaLog
import org.json.JSONObject
import java.lang.ref.WeakReference

object HuaweiManager {
    /**
     * Request code used to launch the sign-in screen; onActivityResult only handles results that
     * carry this same code.
     */
    private const val REQUEST_CODE_SIGN_IN = 0x3e8

    /**
     * Held weakly so the activity can be collected; once it is gone, getActivity returns null and
     * the sign-in screen cannot be launched.
     */
    private var activityRef: WeakReference<Activity?>? = null

    /**
     * Set only by silentSignInByHwId, so logout and cancelAuthorization do nothing until a login
     * with Huawei shown has run.
     */
    private var mAuthService: AccountAuthService? = null
    private var mAuthParam: AccountAuthParams? = null

    /**
     * Set by login and never reset here; onActivityResult ignores results until it is true, which
     * also keeps it from reading mCallback before assignment.
     */
    private var isLoginCalled = false
    /**
     * lateinit, so reading it before login has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCallback: LoginThirdCallback


    /**
     * The activity and callback are stored before any sign-in work because both asynchronous paths
     * read them later; when Huawei login is not shown, the callback is never invoked.
     */
    @JvmStatic
    fun login(activity: Activity, callback: LoginThirdCallback) {
        GtaLog.i("HuaweiManager.login")

        isLoginCalled = true
        activityRef = WeakReference(activity)

        mCallback = callback

        if (Tools.isShowHuaweiLogin()) {
            silentSignInByHwId(activity)
        } else {
            GtaLog.i("HuaweiManager.login not show")
        }
    }

    /**
     * Signs out through the service created by the last login; the outcome is only logged, and no
     * callback is notified.
     */
    @JvmStatic
    fun logout() {
        if (Tools.isShowHuaweiLogin()) {
            if (mAuthService != null) {
                val signOutTask = mAuthService!!.signOut()
                signOutTask.addOnSuccessListener {
                    GtaLog.i("signOut Success")
                }.addOnFailureListener {
                    GtaLog.i("signOut fail")
                }
            }
        }
    }

    /**
     * Revokes the authorization granted through the stored service; success and failure are only
     * logged, the failure with the exception's class name.
     */
    @JvmStatic
    fun cancelAuthorization() {
        if (Tools.isShowHuaweiLogin()) {
            if (mAuthService != null) {
                val task = mAuthService!!.cancelAuthorization()
                task.addOnSuccessListener {
                    GtaLog.i("cancelAuthorization success")
                }.addOnFailureListener {
                    GtaLog.i("cancelAuthorization failure: " + it.javaClass.simpleName)
                }
            }
        }
    }

    /**
     * Drops the stored activity so getActivity returns null until the next login.
     */
    private fun clearActivity() {
        if (activityRef != null) {
            activityRef!!.clear()
            activityRef = null
        }
    }

    /**
     * The host activity must forward its results here; resultCode is not checked, since success or
     * failure is read from the parsed intent data.
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!Tools.isShowHuaweiLogin()) {
            return
        }
        if (requestCode == REQUEST_CODE_SIGN_IN && isLoginCalled) {
            GtaLog.i("onActivitResult of sigInInIntent, request code: $REQUEST_CODE_SIGN_IN")

            //login success 登录成功的处理
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful) {
                val authAccount = authAccountTask.result
                dealWithResultOfSignIn(authAccount!!)
            } else {
                //login failed 登录失败的处理
                val exception = authAccountTask.exception
                val apiException = exception as ApiException
                val statusCode = apiException.statusCode
                // On failure the callback gets the localized gta_login_failed string, and
                // analytics records three levels ending in 4.3.15 with the status code, unlike the
                // 4.3.5 used for silent failures.
                GtaLog.e("sign in failed : $statusCode")
                mCallback.onFilure(Tools.getString(getActivity(), "gta_login_failed"))

                GtaAnalysisUtils.getInstance()
                    .reportFirst("LoginFailed", "登录失败", "4")
                GtaAnalysisUtils.getInstance()
                    .reportSecond("NormalLoginFailed", "普通登录失败", "4.3", statusCode.toString())
                GtaAnalysisUtils.getInstance().reportThird(
                    "HuaweiLoginFailed", "Huawei登录失败", "4.3.15",
                    statusCode.toString()
                )
            }
        }
    }

    /**
     * Shared success path for silent and interactive sign-in; only whether an authorization code
     * is present is logged, never the code itself.
     */
    private fun dealWithResultOfSignIn(authAccount: AuthAccount) {
        GtaLog.i("display name:" + authAccount.displayName)
        GtaLog.i("openid:" + authAccount.openId)
        GtaLog.i("unionid:" + authAccount.unionId)
        GtaLog.i("authorizationCode present:" + !authAccount.authorizationCode.isNullOrEmpty())


        val user = HuaweiUser()
        user.showName = authAccount.displayName
        user.userId = authAccount.openId
        // 10 matches HuaweiUser.getType.
        user.type = 10

        val jsonObject = JSONObject()
        // The token becomes {"code":"<authorization code>"}; if the code is null, org.json's put
        // removes the key and the token is "{}".
        jsonObject.put("code", authAccount.authorizationCode)

        user.token = jsonObject.toString()


        mCallback.onSuccess(user)
    }

    private fun getActivity(): Activity? {
        return if (activityRef != null) {
            activityRef!!.get()
        } else null
    }


    /**
     * Requesting the authorization code is what makes authAccount.authorizationCode available for
     * the token; the params and service are kept in fields for logout and cancelAuthorization.
     */
    private fun silentSignInByHwId(activity: Activity) {
        val authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .createParams()
        mAuthParam = authParams

        // This local shadows the field, and the listeners below capture the local.
        val mAuthService = AccountAuthManager.getService(activity, authParams)
        this.mAuthService = mAuthService

        if (mAuthService != null) {
            val task = mAuthService.silentSignIn()
            task.addOnSuccessListener { authAccount ->
                dealWithResultOfSignIn(authAccount!!)
            }.addOnFailureListener { e ->
                //静默登录失败之后，拉起登陆授权界面，或者其他处理
                if (e is ApiException) {
                    // An ApiException leads to the interactive screen, whose result returns
                    // through onActivityResult; if the activity has been collected, nothing is
                    // launched and the callback is never called.
                    val AuthIntent = mAuthService.signInIntent
                    AuthIntent.putExtra("intent.extra.isfullscreen", true)//添加此句获取全屏样式
                    val activity = getActivity()
                    activity?.startActivityForResult(AuthIntent, REQUEST_CODE_SIGN_IN)
                } else {
                    // Any other exception ends the attempt with a fixed English message and
                    // analytics id 4.3.5.
                    mCallback.onFilure("silent login failed")

                    GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
                    GtaAnalysisUtils.getInstance().reportSecond(
                        "NormalLoginFailed", "普通登录失败", "4.3",
                        "silent login failed"
                    )
                    GtaAnalysisUtils.getInstance().reportThird(
                        "HuaweiLoginFailed", "Huawei登录失败", "4.3.5",
                        "silent login failed"
                    )
                }
            }
        }
    }
}
