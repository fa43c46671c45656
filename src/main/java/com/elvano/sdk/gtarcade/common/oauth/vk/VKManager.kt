/*
 * Signs a user in through VK ID and passes the result to a LoginThirdCallback. init builds an o_2
 * from the application context, stores it once in o_2.h under the lock o_2.g, and registers
 * analytics. login then, on the main dispatcher, reads that stored instance, adds a callback
 * object to it, reports a start event with a fresh session id, and runs the auth request on the IO
 * dispatcher. onAuth turns the result into a VKUser whose token is a JSON object with the key
 * "token", and onFail reports the message to the callback and analytics. init must run before
 * login.
 */
package com.elvano.sdk.gtarcade.common.oauth.vk

import android.app.Activity
import android.content.Context
import app.log.android.b_2
import com.google.android.gms.internal.ads.ws
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils
import com.elvano.sdk.gtarcade.common.util.Tools
import com.elvano.sdk.gtarcade.module.base.GtaLog
import hf.f_2
import hf.o_2
import hf.p_2
import hf.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import s5.i_2
import java.lang.ref.WeakReference
import java.util.UUID

object VKManager {

    private var activityRef: WeakReference<Activity?>? = null

    /**
     * Makes repeated init calls return early; without it, the o_2.h check below would throw
     * IllegalStateException.
     */
    private var inited = false
    private fun clearActivity() {
        if (activityRef != null) {
            activityRef!!.clear()
            activityRef = null
        }
    }

    private fun getActivity(): Activity? {
        return if (activityRef != null) {
            activityRef!!.get()
        } else {
            null
        }
    }

    @JvmStatic
    fun init(context: Context) {
        GtaLog.i("VKManager.init")

        // Also returns when VK login is not shown for this context, leaving inited false so a
        // later call can still register.
        if (inited || !Tools.isShowVKLogin(context)) {
            GtaLog.i("inited:$inited,isShowVKLogin:" + Tools.isShowVKLogin(context))
            return
        }

        // the VK ID instance may only be registered once
        val lock = o_2.g
        val vkid = o_2(xf.c_2(context.applicationContext))
        // The check and the assignment share one lock, so concurrent callers cannot both store an
        // instance.
        synchronized(lock) {
            if (o_2.h != null) {
                throw IllegalStateException("You've already initialized VKID")
            }
            o_2.h = vkid
        }
        b_2.b = o_2.i
        // register the VK ID analytics handler
        jf.d_2.a.b(jf.a_2(0))
        inited = true
    }

    /**
     * If init has not stored an instance, the launched coroutine throws IllegalStateException, and
     * this scope installs no handler for it.
     */
    @JvmStatic
    fun login(activity: Activity, callback: LoginThirdCallback) {
        GtaLog.i("VKManager.login")
        activityRef = WeakReference(activity)

        if (Tools.isShowVKLogin(activity)) {
            CoroutineScope(Dispatchers.Main).launch {
                // Reads the field without the lock first, and only takes the lock when it sees
                // null.
                val vkid = o_2.h ?: synchronized(o_2.g) { o_2.h }
                    ?: throw IllegalStateException("VKID is not initialized")

                val authCallback = object : lf.c_2 {
                    // showName comes from accessToken.g.b and userId from accessToken.d as a
                    // string; type 11 matches VKUser.getType, and the token is {"token":
                    // accessToken.b}.
                    override fun onAuth(accessToken: hf.a_2) {
                        val user = VKUser()
                        user.showName = accessToken.g.b
                        user.userId = accessToken.d.toString()
                        user.type = 11

                        val jsonObject = JSONObject()
                        jsonObject.put("token", accessToken.b)

                        user.token = jsonObject.toString()

                        callback.onSuccess(user)
                    }

                    override fun onAuthCode(data: lf.a_2, isCompletion: Boolean) {

                    }

                    // A p_2 failure is reported as "Canceled", any other failure as fail.a; that
                    // message goes to the callback and to third-level analytics under 4.3.14.
                    override fun onFail(fail: v_2) {
                        val message: String = if (fail is p_2)
                            "Canceled"
                        else
                            fail.a
                        callback.onFilure(message)

                        GtaLog.d("onFail: $message")

                        GtaAnalysisUtils.getInstance().reportFirst("LoginFailed", "登录失败", "4")
                        GtaAnalysisUtils.getInstance()
                            .reportSecond("NormalLoginFailed", "普通登录失败", "4.3", "普通登录失败")
                        GtaAnalysisUtils.getInstance().reportThird(
                            "VKLoginFailed", "VK登录失败", "4.3.14", message
                        )
                    }
                }

                // authorization request with the phone and email scopes
                val params = m2.j_2(setOf("phone", "email"))
                // Registers authCallback by adding it to vkid.d.c, which is cast without a check
                // to MutableSet<Any>.
                @Suppress("UNCHECKED_CAST")
                (vkid.d.c as MutableSet<Any>).add(authCallback)

                // One random UUID per login links the start event below to the session object
                // built from it.
                val sessionId = UUID.randomUUID().toString()
                jf.d_2.a.a(
                    "custom_auth_start",
                    jf.b_2("sdk_type", "vkid"),
                    jf.b_2("unique_session_id", sessionId),
                    jf.b_2("oauth_service", "")
                )
                val session = hf.j_2(sessionId)
                i_2.a = ws(coroutineContext, vkid, params, session, 17)

                // f_2 is cast to a suspend block so that withContext runs it on the IO dispatcher;
                // the coroutine resumes on Main when it returns.
                @Suppress("UNCHECKED_CAST")
                val authRequest = f_2(vkid, params, session, null, 1) as suspend CoroutineScope.() -> Unit
                withContext(Dispatchers.IO, authRequest)
            }
        } else {
            GtaLog.i("VKManager.login not show")
        }
    }

    @JvmStatic
    fun logout() {

    }
}
