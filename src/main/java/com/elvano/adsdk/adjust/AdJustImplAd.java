/*
 * Connects an attribution tracking SDK to the ad template. appOnCreate parses the entry's JSON and
 * reads "extr" for the app token, test flag and currency. It then configures and initialises the
 * tracker and adds id and fingerprint session callback parameters. init stores the Activity,
 * re-adds those parameters together with the Firebase app instance id once that id arrives, and
 * reports the launch intent's deep link. track looks up the event configured for an eventId,
 * builds an event with its token, optional revenue and callback parameters, submits it and passes
 * a record to AdvertHttp. jsonData and currency are set only by appOnCreate, so track depends on
 * it having run first.
 */
package com.elvano.adsdk.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.adsdk.util.Tools;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.bcore.module.ad.AdvertTemplate;

import tracking.AdjustEvent;
import tracking.AdjustLogger;
import tracking.Dispatcher;
import tracking.LoggerFactory;
import app.sdk.helpers.TaskRunnable;
import app.sdk.helpers.TrackingHelperKt;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import config.AdjustConfig;

public class AdJustImplAd extends AdvertTemplate {

    private static AdJustImplAd adJustImplAd;
    /**
     * Filled in appOnCreate; it stays null if that lookup failed, in which case "0" is sent in its
     * place.
     */
    String elvanoId=null;

    public static AdJustImplAd getInstance() {
        if (adJustImplAd == null) {
            adJustImplAd = new AdJustImplAd();
        }
        return adJustImplAd;
    }

    private static String TAG = "AdJustImplAd";

    /**
     * The whole configuration entry parsed in appOnCreate; track reads event definitions from it,
     * and it stays null until appOnCreate runs.
     */
    private JSONObject jsonData;
    private String currency;
    /**
     * Set by init and used by onNewIntent and by the Firebase success callback.
     */
    private Activity mAct;

    private AdJustImplAd(){

    }

    @Override
    public void appOnCreate(Context context, String adSdkInfo) {
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.e(TAG, "AdJustImplAd appOnCreate Failure, adSdkInfo is null!");
            return;
        }

        try {
            YZIDManager manager = YZIDManager.getInstance();
            elvanoId = manager.getYZID(context);
        } catch (Exception e) {
            AdLog.d(TAG, "AdJust 获取游族id失败");
        }

        try {
            jsonData = new JSONObject(adSdkInfo);
            // optJSONObject returns null when "extr" is missing or not an object. The next line
            // then throws NullPointerException, which is caught below, so jsonData stays set but
            // the tracker is not initialised.
            JSONObject appJs = jsonData.optJSONObject("extr");
            String appToken = appJs.optString("appToken");
            String isTest = appJs.optString("isTest");
            currency = appJs.optString("currency");
            String environment = "production";

            // Only the exact string "1" selects sandbox; "true", "0" or a missing flag keep
            // production.
            if (!TextUtils.isEmpty(isTest) && isTest.equals("1")) {
                environment = "sandbox";
            }

            AdLog.d(TAG, "AdJust 目前使用模式: " + environment);

            // 配置 adjust: 日志级别、context、appToken、环境
            AdjustConfig config = new AdjustConfig(1);
            // The log level is written twice to the same object, because config.logger is assigned
            // this logger and is then read back unchanged. The first write sets 3 and the second
            // sets 1, so the final level is 1. If the level is locked, neither write happens.
            AdjustLogger logger = LoggerFactory.getLogger();
            config.logger = logger;
            boolean isProduction = "production".equals(environment);
            if (!logger.logLevelLocked) {
                logger.logLevel = 3;
                logger.isProductionEnvironment = isProduction;
            }
            // Only the application context is stored; a null context stays null.
            config.context = context != null ? context.getApplicationContext() : context;
            config.appToken = appToken;
            config.environment = environment;
            AdjustLogger configLogger = (AdjustLogger) config.logger;
            boolean isProductionMode = "production".equals(environment);
            if (!configLogger.logLevelLocked) {
                configLogger.logLevel = 1;
                configLogger.isProductionEnvironment = isProductionMode;
            }
            TrackingHelperKt.initialize(config);

            AdLog.d(TAG, "AdJust elvano_id = " + elvanoId);

            // Both keys carry the same id, with "0" sent when the id is null or empty.
            TrackingHelperKt.addSessionCallbackParameter("yzid", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            TrackingHelperKt.addSessionCallbackParameter("client_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            TrackingHelperKt.addSessionCallbackParameter("fingerprint_id", Tools.getFingerprintId(context));


            AdLog.d(TAG, "AdJustImplAd appOnCreate init success");

        } catch (Exception e) {
            AdLog.e(TAG, "AdJustImplAd appOnCreate JSONException:" + e);
        }

    }

    @Override
    public void attachBaseContext(Application application, Context context, String adSdkInfo) {
        // Only delegates to the template; no tracker setup happens on this path.
        super.attachBaseContext(application, context, adSdkInfo);
    }

    /**
     * 将新 intent 中的 deeplink 交给 adjust 处理
     * @param newIntent
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        Uri uri = newIntent.getData();
        TrackingHelperKt.trackDeeplink(mAct , uri);
    }

    @Override
    public void init(Activity theActivity, String adSdkInfo) {
        mAct = theActivity;
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.e(TAG, "AdJustImplAd init Failure, adSdkInfo is null!");
            return;
        }

        // The listener runs later and only if the Task succeeds. It re-adds the appOnCreate
        // parameters, reading elvanoId at that moment, plus the Firebase id, or "0" if that id is
        // empty.
        FirebaseAnalytics.getInstance(theActivity).getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                TrackingHelperKt.addSessionCallbackParameter("yzid",TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                TrackingHelperKt.addSessionCallbackParameter("client_id",TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                TrackingHelperKt.addSessionCallbackParameter("fingerprint_id", Tools.getFingerprintId(mAct));
                TrackingHelperKt.addSessionCallbackParameter("firebaseInstanceId", !TextUtils.isEmpty(s) ? s : "0");

                AdLog.d(TAG, "firebaseAppInstanceId = " + s);
            }
        });

        // init reports the deep link from the launch intent, while onNewIntent covers links
        // delivered later; getData is null when the intent carries no URI.
        Intent intent = theActivity.getIntent();
        Uri uri = intent.getData();
        TrackingHelperKt.trackDeeplink(theActivity , uri);
    }

    @Override
    public void onPause() {
        TrackingHelperKt.enable();
    }

    @Override
    public void onResume() {
        TrackingHelperKt.disable();
    }


    /**
     * @param eventId 游戏透传ID
     * @param eventParam 数据值
     */
    @Override
    public void track(String eventId, Map<String, String> eventParam) {
        // Nothing happens unless the stored configuration defines this eventId and its
        // "event_name" is non-empty.
        JSONObject adInfo = JsonUtil.getEventData(eventId, jsonData);
        if (adInfo != null) {
            String eventName = adInfo.optString("event_name");
            String eventValue = JsonUtil.getEventValue(adInfo, eventParam);

            if (!TextUtils.isEmpty(eventName)) {
                AdjustEvent adjustEvent = new AdjustEvent();
                // The configured event_name serves as the event token; it already passed the
                // emptiness check above, so the token is set here.
                String eventToken = eventName;
                AdjustLogger eventLogger = AdjustEvent.logger;
                if (eventToken == null) {
                    eventLogger.error("Missing Event Token");
                } else if (eventToken.length() <= 0) {
                    eventLogger.error("Event Token can't be empty");
                } else {
                    adjustEvent.eventToken = eventToken;
                }


                // Only "ad_pay" carries revenue, parsed through BigDecimal: "4.99" gives 4.99 in
                // the configured currency. A non-numeric value such as "abc" throws
                // NumberFormatException, which is logged, and the event is still sent without
                // revenue.
                if (!TextUtils.isEmpty(eventId) && eventId.equals("ad_pay")) {
                    if (!TextUtils.isEmpty(eventValue)) {
                        try {
                            BigDecimal bigDecimal = new BigDecimal(eventValue);
                            double revenue = bigDecimal.doubleValue();
                            adjustEvent.setRevenue(currency, revenue);
                            AdLog.d(TAG, "当前货币单位: " + currency);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AdLog.d(TAG, "金额转换错误: " + e.getMessage());
                        }
                    }
                }

                // Extra fields from the game arrive as a JSON object string, and each becomes a
                // callback parameter. The single eventValue is then added under "event_value".
                String eventValueStr = JsonUtil.getAdEventValue(eventParam);
                if(!TextUtils.isEmpty(eventValueStr)){
                    adjustEventValue(adjustEvent, eventValueStr);
                }

                if(!TextUtils.isEmpty(eventValue)){
                    adjustEvent.addCallbackParameter("event_value", eventValue);
                }

                // The event is submitted to the tracker's executor only when the check on the next
                // line passes. Otherwise it is dropped, but the log and the AdvertHttp call below
                // still run.
                d4_2 tracker = TrackingHelperKt.getInstance();
                if (tracker.l(null)) {
                    Dispatcher dispatcher = (Dispatcher) tracker.c;
                    dispatcher.executor.submit(new TaskRunnable(dispatcher, 1, adjustEvent));
                }

                AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue;" + eventValue);
                AdvertLogInfo advertLogInfo = AdvertLogInfo.getInstance();
                // Every tracked event is also passed to AdvertHttp.getCallHttp with the SDK name,
                // eventId, token and value.
                AdvertHttp.getCallHttp(advertLogInfo.toMapParams("AdJust", eventId, eventName, eventValue));
            }
        }
    }

    private void adjustEventValue(AdjustEvent adjustEvent, String eventValueStr) {
        AdLog.d(TAG, "透传多个字段,游戏传递的eventValue: " + eventValueStr);

        try {
            // Each key with a non-empty value becomes a callback parameter. getString turns
            // non-string values into text, e.g. {"level":5,"note":""} adds level=5 and drops note.
            // Input that is not a JSON object is only logged; parameters added before a failure
            // stay on the event.
            JSONObject jsonObject = new JSONObject(eventValueStr);
            Iterator iterator = jsonObject.keys();
            //遍历获取json字段
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = jsonObject.getString(key);
                AdLog.d(TAG, "key: " + key + " ,value: " + value);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    adjustEvent.addCallbackParameter(key, value);
                }
            }

        } catch (Exception e) {
            AdLog.d(TAG, "游戏透传多个字段,eventValue解析失败,eventValue是否是json格式");
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    /**
     * 目前仅仅支持 onResume 与 onPause
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private AdjustLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Makes the same tracker calls as this class's onResume and onPause; the other
            // lifecycle callbacks do nothing.
            TrackingHelperKt.disable();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            TrackingHelperKt.enable();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
