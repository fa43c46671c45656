/*
 * Maps game events and purchases onto calls on a j_2 object built from the stored activity, and
 * reports each one through AdvertHttp. init must run first: it saves the activity and parses the
 * JSON config into jsonData, which track uses to turn an event id into an event name and value.
 * logPurchase takes its amount, currency and optional extend text from a caller map. It stops
 * early, sending nothing, when required input is missing.
 */
package com.elvano.adsdk.facebook

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.facebook.z_2
import com.facebook.appevents.j_2
import com.elvano.adsdk.base.AdvertHttp
import com.elvano.adsdk.base.AdvertLogInfo
import com.elvano.adsdk.util.AdLog
import com.elvano.adsdk.util.JsonUtil
import com.elvano.bcore.module.ad.AdvertTemplate
import java.math.BigDecimal
import java.util.Currency
import crashguard.AppEventsGuard
import org.json.JSONException
import org.json.JSONObject

/**
 * Private constructor, so the only way to get an instance is getInstance.
 */
class FacebookImplAd private constructor() : AdvertTemplate() {

    /**
     * Saved on every init call, even when data is empty; track and logPurchase both build their
     * j_2 from it.
     */
    private var act: Activity? = null
    /**
     * Stays null until init gets non-empty, parseable JSON; until then track passes null to
     * JsonUtil.getEventData.
     */
    private var jsonData: JSONObject? = null


    companion object {
        /**
         * Created on the first getInstance call and returned unchanged on every later one.
         */
        private var facebookImplAd: FacebookImplAd? = null

        private val TAG = "FacebookImplAd"

        @JvmStatic
        fun getInstance(): FacebookImplAd {
            if (facebookImplAd == null) {
                facebookImplAd = FacebookImplAd()
            }
            return facebookImplAd!!
        }

        /**
         * Lets numbers and strings parse the same way; a missing key stays null, which
         * TextUtils.isEmpty then treats as empty.
         */
        private fun objToString(obj: Any?): String? {
            if (obj == null) {
                return null
            }
            return obj.toString()
        }
    }

    override fun init(activity: Activity?, data: String?) {
        act = activity
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            // Malformed JSON throws here, before z_2.j runs, so jsonData keeps its earlier value.
            this.jsonData = JSONObject(data)
            z_2.j(activity!!.applicationContext)
            AdLog.d(TAG, "FacebookSdk init success")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun track(eventId: String?, args: Map<String, String>?) {
        val eventData = JsonUtil.getEventData(eventId, jsonData)
        // An event id with no config entry is dropped silently.
        if (eventData != null) {
            val logger = j_2(act!!, null)
            val eventName = eventData.optString("event_name")
            var eventValue = JsonUtil.getEventValue(eventData, args)
            // Values longer than 10 characters are Base64-encoded: a 12-character value is sent
            // encoded, a 10-character one as is.
            if (!TextUtils.isEmpty(eventValue) && eventValue.length > 10) {
                eventValue = JsonUtil.toBase64fromString(eventValue)
            }
            // With no event name, nothing is sent or reported.
            if (!TextUtils.isEmpty(eventName)) {
                // A value goes into the bundle under "event_value"; without one, the call passes a
                // null bundle inside the guard.
                if (!TextUtils.isEmpty(eventValue)) {
                    val bundle = Bundle()
                    bundle.putString("event_value", eventValue)
                    logger.e(bundle, eventName)
                } else if (!AppEventsGuard.isCrashing(logger)) {
                    // SDK calls are shielded so a failing logger cannot crash the game
                    try {
                        logger.e(null, eventName)
                    } catch (e: Throwable) {
                        AppEventsGuard.handleThrowable(logger, e)
                    }
                }
                // Runs after either branch.
                logger.d()
                AdLog.d(TAG, "eventId:$eventId; eventName:$eventName; eventValue;$eventValue")
                // The report carries the value as sent, so it may already be Base64.
                val params = AdvertLogInfo.getInstance().toMapParams("Facebook", eventId, eventName, eventValue)
                AdvertHttp.getCallHttp(params)
            }
        }
    }

    override fun logPurchase(eventMaps: Map<String, Any>?) {
        AdLog.d(TAG, "logPurchase eventMap=$eventMaps")
        if (eventMaps == null) {
            AdLog.e(TAG, "logPurchase failed: eventMap is null")
            return
        }
        if (act == null) {
            AdLog.e(TAG, "logPurchase failed: activity is null")
            return
        }

        // 2. 解析 value（统一转 String 再 parse）
        val valueObj = objToString(eventMaps["value"])
        if (TextUtils.isEmpty(valueObj)) {
            AdLog.e(TAG, "logPurchase failed: value is null")
            return
        }

        // Parses the string form, so 5 and "5" both give 5.0, while "abc" logs and returns.
        val price: Double = try {
            valueObj!!.toDouble()
        } catch (e: NumberFormatException) {
            AdLog.e(TAG, "logPurchase: value 解析失败，原始值=$valueObj")
            return
        }

        // 3. 解析币种（统一容错）
        var currencyCode = objToString(eventMaps["currency"])
        // Missing currency means USD; an unknown code also ends up as USD through the catch below.
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = "USD"
        }

        val currency = try {
            Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            AdLog.e(TAG, "logPurchase: currency 无法解析 [$currencyCode]，使用默认 USD")
            Currency.getInstance("USD")
        }

        // Used only in the report; the call on logsEvent takes amount and currency instead.
        val eventName = "fb_mobile_purchase"
        val logsEvent = j_2(act!!, null)

        // 4. Bundle
        val params = Bundle()
        val extend = objToString(eventMaps["extend"])
        // Non-empty extend is passed under "fb_content" with the unguarded call; otherwise a null
        // bundle goes through the guarded one.
        if (!TextUtils.isEmpty(extend)) {
            params.putString("fb_content", extend)
            // BigDecimal.valueOf uses Double.toString, so 4.99 stays 4.99.
            logsEvent.i(BigDecimal.valueOf(price), currency, params)
        } else {
            val amount = BigDecimal.valueOf(price)
            if (!AppEventsGuard.isCrashing(logsEvent)) {
                try {
                    logsEvent.i(amount, currency, null)
                } catch (e: Throwable) {
                    AppEventsGuard.handleThrowable(logsEvent, e)
                }
            }
        }

        logsEvent.d()

        AdLog.d(TAG, "logPurchase success: amount=$price, currency=${currency.currencyCode}")
        // Reports the raw value text, not the parsed price, so "4.990" is sent as "4.990".
        val log = AdvertLogInfo.getInstance().toMapParams(
            "Facebook",
            "ad_pay",
            eventName,
            valueObj
        )
        AdvertHttp.getCallHttp(log)
    }

    /**
     * The lifecycle hooks do nothing in this class.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onPause() {

    }

    override fun onResume() {

    }


}
