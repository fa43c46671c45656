/*
 * Configures and starts the TikTok tracking SDK from a JSON config string, then forwards game
 * events to it. init must run before track, because track reads its event mappings from the config
 * that init stores. On the first init call it also validates the ids, sets the TikTokSdk static
 * state, creates the EventTracker, queues the startup tasks and records init_start and init_end
 * monitoring events. track maps an event id to a configured event name and value, sends it to the
 * shared EventTracker when one exists, and reports it through AdvertHttp.
 */
package com.elvano.adsdk.tiktok;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import events.AppState;
import events.ErrorReporter;
import events.EventTracker;
import events.FlushTask;

import flags.FlushFlagTask;

import helpers.SdkUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import logging.TagLogger;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.CrashHandler;
import sdk.TikTokConfig;
import sdk.TikTokSdk;

import tasks.InitStepTask;

public class TikTokImplAd extends AdvertTemplate {
    /**
     * Single shared instance, created by getInstance on its first call; every later caller gets
     * the same object and therefore the same stored config.
     */
    private static TikTokImplAd INSTANCE;
    private Activity act;
    private static final String TAG = "TikTokImplAd-";
    /**
     * Parsed config from init, read by track. It stays null until a non-empty string parses, and
     * keeps its previous value if a later parse fails.
     */
    private JSONObject jsonData;

    private TikTokImplAd() {
    }

    public static TikTokImplAd getInstance() {
        if (INSTANCE == null) INSTANCE = new TikTokImplAd();
        return INSTANCE;
    }

    /**
     * Does nothing when the config string is null or empty. The TikTokSdk setup block runs only
     * while TikTokSdk.instance is null, so later calls only replace act and jsonData and retry the
     * tracking start at the end.
     */
    @Override
    public void init(Activity activity, String jsonData) {
        this.act = activity;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                this.jsonData = new JSONObject(jsonData);
            } catch (Exception e) {
                AdLog.d(TAG, "init exception:" + e.getMessage());
            }
            // getExtData returns "" rather than null when the key, the "extr" object or the whole
            // config is missing, so these reads never yield null.
            String appid = JsonUtil.getExtData("appid", this.jsonData);
            String ttAppId = JsonUtil.getExtData("ttappid", this.jsonData);
            TikTokConfig config = new TikTokConfig(activity);
            if (!TextUtils.isEmpty(appid)) config.appId = appid;
            config.ttAppId = ttAppId;
            try {
                // Strips spaces, splits on commas and takes the first id as a number, e.g. "123,
                // 456" gives ids ["123","456"] and number 123. An empty or non-numeric first id
                // makes BigInteger throw, and the catch leaves that field as TikTokConfig set it.
                config.ttAppIds = ttAppId.replace(" ", "").split(",");
                config.ttAppIdNumber = new BigInteger(config.ttAppIds[0]);
            } catch (Throwable ignore) {
            }
            String isDebug = JsonUtil.getExtData("isdebug", this.jsonData);//是否打开debug模式
            // Only the exact lowercase string "true" turns on debug mode, and it also raises the
            // log level to 4.
            if ("true".equals(isDebug)) {
                AdLog.d(TAG, "init openDebug");
                config.debugMode = true;
                config.logLevel = 4;
            }
            // one-time SDK setup
            if (TikTokSdk.instance == null) {
                long startTime = System.currentTimeMillis();
                try {
                    // Installs CrashHandler as the process-wide default handler and hands it the
                    // handler that was installed before.
                    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previousHandler));
                } catch (Exception ignore) {
                }
                TikTokSdk sdk = new TikTokSdk();
                // The static log level is set from the config before the logger is built, so the
                // validation messages below already use it.
                int logLevel = TikTokSdk.logLevel = config.logLevel;
                TikTokSdk.logger = new TagLogger("ne.c", logLevel);
                // validate the app id and the TikTok app ids
                if (!TextUtils.isEmpty(config.appId)) {
                    String currentAppId = config.appId;
                    // The app id must look like a package name: two or more dot-separated parts,
                    // each starting with a letter. For example, "com.example.game" passes, while
                    // "game" is cleared to "".
                    if (!Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+$").matcher(currentAppId).matches()) {
                        config.appId = "";
                        TikTokSdk.logger.error("Invalid App Id!");
                    }
                } else {
                    config.appId = "";
                    TikTokSdk.logger.error("Invalid App Id!");
                }
                String currentTtAppId = config.ttAppId;
                // The raw ttAppId, not the space-stripped list, must be digits joined by single
                // commas: "123,456" passes while "123, 456" fails. On failure the id, the list and
                // the number are all reset, so later code sees empty values and 0.
                if (currentTtAppId == null || !Pattern.compile("^(\\d+,)*\\d+$").matcher(currentTtAppId).matches()) {
                    config.ttAppId = "";
                    config.ttAppIds = new String[]{""};
                    config.ttAppIdNumber = new BigInteger("0");
                    TikTokSdk.logger.error("Invalid TikTok App Id!");
                }
                TikTokSdk.logger.info("appId: %s, TTAppId: %s, autoIapTrack: %s", config.appId, config.ttAppId, Boolean.FALSE);
                // Config is published before TikTokSdk.instance is set, so a non-null instance
                // means config is already in place.
                TikTokSdk.config = config;
                boolean autoStart = config.autoStartEnabled;
                // When autoStartEnabled is false, tracking begins in the not-started state, and
                // the check after this block is what starts it.
                TikTokSdk.trackingStarted = new AtomicBoolean(autoStart);
                AtomicBoolean debugEnabled = TikTokSdk.debugEnabled;
                debugEnabled.set(config.debugMode);
                debugEnabled.get();
                TikTokSdk.disabled.set(false);
                // From here TikTokSdk.instance is non-null, so this setup block is skipped on
                // every later init call.
                TikTokSdk.instance = sdk;
                Application application = TikTokSdk.getApplication();
                AppState.current.appData = SdkUtil.getAppData(application);
                int flushMode = EventTracker.flushMode;
                boolean trackerSwitch = config.trackerSwitch;
                ArrayList trackerItems = config.trackerItems;
                int trackerSetting = config.trackerSetting;
                // The tracker is stored in TikTokSdk.eventTracker, which both the start check
                // below and track read.
                EventTracker tracker = TikTokSdk.eventTracker = new EventTracker(trackerSetting, trackerItems, trackerSwitch);
                AtomicBoolean flushFlag = TikTokSdk.flushFlag;
                // Startup tasks are queued in this order through EventTracker.submit. The flush
                // task is then scheduled with no delay, and a scheduling failure is reported
                // through ErrorReporter instead of being thrown.
                EventTracker.submit(new InitStepTask(19));
                EventTracker.submit(new InitStepTask(20));
                EventTracker.submit(new FlushFlagTask(flushFlag, 4));
                EventTracker.submit(new InitStepTask(21));
                FlushTask flushTask = new FlushTask(tracker, 2);
                try {
                    EventTracker.scheduler.schedule(flushTask, 0, TimeUnit.SECONDS);
                } catch (Exception e) {
                    ErrorReporter.report(2, "oe.e", e);
                }
                EventTracker.monitorEvent("init_start", SdkUtil.buildMeta(startTime));
                try {
                    long endTime = System.currentTimeMillis();
                    // The init_end meta carries latency as elapsed milliseconds since startTime; a
                    // start at 1000 and an end at 1250 give 250.
                    JSONObject meta = SdkUtil.buildMeta(null).put("latency", endTime - startTime);
                    EventTracker.monitorEvent("init_end", meta);
                } catch (Exception ignore) {
                }
            }
            // Checked on every init call that has a config. Once trackingStarted is true this does
            // nothing, so the forced flush is submitted only while the flag is still false.
            if (TikTokSdk.eventTracker != null && !TikTokSdk.trackingStarted.get()) {
                TikTokSdk.trackingStarted.set(true);
                EventTracker tracker = TikTokSdk.eventTracker;
                tracker.logger.debug("FORCE_FLUSH triggered flush");
                EventTracker.submit(new FlushTask(tracker, 1));
            }
        }
    }

    /**
     * Looks up eventId in the stored config and returns without tracking when there is no entry or
     * no event_name. The value comes from mapData's "event_value" first, then from the config's
     * default.
     */
    @Override
    public void track(String eventId, Map<String, String> mapData) {

        JSONObject jsonObject = JsonUtil.getEventData(eventId, jsonData);
        if (jsonObject == null) {
            AdLog.d(TAG, "eventData is null");
            return;
        }
        String eventName = jsonObject.optString("event_name");
        String eventValue = JsonUtil.getEventValue(jsonObject, mapData);
        if (!TextUtils.isEmpty(eventName)) {

            AdLog.d(TAG, "trackTTEvent-eventName");
            JSONObject params = new JSONObject();
            // For a name like "Purchase_USD", the text after the prefix, "USD", is sent as
            // currency and the value is put with no emptiness check. Other events send a value
            // only when it is non-empty.
            if (eventName.startsWith("Purchase_")) {
                AdLog.d(TAG, "trackTTEvent-eventName-purchase");
                String currency = eventName.replace("Purchase_", "");
                try {
                    params.put("currency", currency);//货币类型
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    params.put("value", eventValue);//金额。
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                if (!TextUtils.isEmpty(eventValue)) {
                    AdLog.d(TAG, "trackTTEvent-eventName-value:" + eventValue);
                    try {
                        params.put("value", eventValue);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // The tracker is null until an init call has created it; in that case the event only
            // goes out through the HTTP report below.
            EventTracker tracker = TikTokSdk.eventTracker;
            if (tracker != null) {
                tracker.track(eventName, params);
            }
            AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue:" + eventValue);
            // Reports the event under "TikTok" with both the caller's id and the mapped name,
            // whether or not a tracker took it.
            AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("TikTok", eventId, eventName, eventValue));
        } else {
            AdLog.d(TAG, "eventName is null");
        }
    }

    /**
     * Lifecycle callbacks required by AdvertTemplate; all four are empty.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }
}
