/*
 * Wraps AdMob rewarded video ads for the ad-realize module. init records the activity, requests
 * consent info through the User Messaging Platform, and starts MobileAds on a background thread.
 * preLoadAd and showAdRealize load a RewardedAd on the UI thread into the shared rewardedAd field.
 * adMobShow attaches full-screen callbacks and shows the ad, and getAdMobPaidEvent attaches
 * revenue reporting and then clears the field. Outcomes go back as JSON through adRealizeCallBack
 * to the module listener with numeric codes, and ad events also go to StatsInternal and to a
 * MelleRel "stats" call; init must run before the load, show and consent paths, since they need
 * act.
 */
package com.elvano.adrealize.admob;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.openapi.MelleRel;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.adrealize.AdRealizeModule;
import com.elvano.bcore.module.adrealize.AdRealizeTemplate;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;

import ib.b_2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance reached only through getInstance; the anonymous callbacks reach shared state
 * through adImpl or the enclosing instance, so every field below is shared by all concurrent loads
 * and shows.
 */
public class AdMobImpl extends AdRealizeTemplate {
    /**
     * Reassigned on each getInstance call; read only in init's MobileAds completion callback,
     * where the map stored under JAR_NAME supplies "is_debug" and "test_devices_id".
     */
    private SdkConfig mConfig;
    private static String TAG = "AdMobImpl";
    /**
     * The one loaded ad shared by preLoadAd, showAdRealize, adMobShow, getAdMobPaidEvent and
     * getCurrentMediation. Non-null means an ad is ready to show. It is set in the onAdLoaded
     * callbacks and cleared at the end of getAdMobPaidEvent.
     */
    private RewardedAd rewardedAd;
    /**
     * Set only by init and null until then; showAdRealize, preLoadAd, loadForm and setAdStatus
     * check it before posting to the UI thread or reading preferences.
     */
    private Activity act;
    /**
     * Refreshed from AdRealizeModule at the start of showAdRealize and preLoadAd; while it is
     * null, adRealizeCallBack only logs and the result is dropped.
     */
    private OnModuleListener mOnModuleListener;
    /**
     * Key passed to mConfig.getMapByName to find this module's settings; it matches this class's
     * fully qualified name.
     */
    private static final String JAR_NAME = "com.elvano.adrealize.admob.AdMobImpl";

    /**
     * Kept in a field so the consent-update success listener can ask whether a form is available.
     */
    private ConsentInformation mConsentInformation;

    /**
     * Counts shows made by adMobShow since the last reset. showAdRealize resets it to 0 before a
     * fresh load, and its onAdLoaded shows only while it is below 1, so a load that finishes after
     * a show was already counted does not show a second ad.
     */
    public int incentiveVideoSum = 0;

    /**
     * Created lazily on the first getInstance call.
     */
    private static AdMobImpl adImpl = null;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private AdMobImpl() {
    }

    /**
     * Creates the instance on the first call only, but reloads mConfig on every call, so the
     * config seen by later callbacks is the one from the most recent getInstance.
     */
    public static AdMobImpl getInstance() {
        if (adImpl == null) {
            adImpl = new AdMobImpl();
        }
        adImpl.mConfig = SdkConfig.getInstance();
        return adImpl;
    }

    @Override
    public void appOnCreate(Context context, String adSdkInfo) {
        super.appOnCreate(context, adSdkInfo);
        if (TextUtils.isEmpty(adSdkInfo)) {
            BCoreLog.d(TAG + " appOnCreate: adSdkInfo is null");
        }
        BCoreLog.d(TAG + " appOnCreate: adSdkInfo : " + adSdkInfo);
    }

    /**
     * These lifecycle hooks from AdRealizeTemplate do nothing here; ad and consent state is not
     * released or paused with the activity.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void init(Activity act, @Nullable String adSdkInfo) {
        // The activity is stored before the empty check, so even when init returns early the act
        // checks in showAdRealize and preLoadAd pass, although MobileAds was never initialised
        // here.
        this.act = act;
        // With empty adSdkInfo neither the consent request nor MobileAds initialisation happens.
        if (TextUtils.isEmpty(adSdkInfo)) {
            BCoreLog.d(TAG + " init adSdkInfo is null!");
            return;
        }
        BCoreLog.d(TAG + " init: adSdkInfo : " + adSdkInfo);

        // Marks the user as not under the age of consent for the consent request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        mConsentInformation = UserMessagingPlatform.getConsentInformation(act);
        // Asynchronous; success leads to loadForm only when a form is available, and failure is
        // only logged. This is the only path that reaches setAdStatus.
        mConsentInformation.requestConsentInfoUpdate(
                act,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (mConsentInformation.isConsentFormAvailable()) {
                            BCoreLog.d(TAG + " init requestConsentInfoUpdate onConsentInfoUpdateSuccess ");
                            adImpl.loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        BCoreLog.d(TAG + " init requestConsentInfoUpdate onConsentInfoUpdateFailure :" + formError);
                    }
                });

        // MobileAds.initialize is started from a new thread. The catch covers only exceptions
        // thrown while starting it; the completion listener runs later and handles nothing itself.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MobileAds.initialize(
                                    AdMobImpl.this.act,
                                    new OnInitializationCompleteListener() {
                                        @Override
                                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                                            BCoreLog.d(TAG + " init success");
                                            // Each adapter name and its initialisation state is
                                            // logged, one line per map entry; an empty map logs
                                            // nothing.
                                            Map<String, AdapterStatus> map = initializationStatus.getAdapterStatusMap();
                                            BCoreLog.d(TAG + " init onInitializationComplete map=" + map);

                                            Iterator entries = map.entrySet().iterator();
                                            while (entries.hasNext()) {
                                                Entry entry = (Entry) entries.next();
                                                String key = (String) entry.getKey();
                                                AdapterStatus value = (AdapterStatus) entry.getValue();
                                                BCoreLog.d(
                                                        TAG
                                                                + "initializationStatus"
                                                                + ":key="
                                                                + key
                                                                + ", value"
                                                                + "="
                                                                + value.getInitializationState());
                                            }
                                            // Both values are cast to String, and debug mode is on
                                            // only when "is_debug" equals exactly "true"; any
                                            // other value, or no value, skips both debug blocks.
                                            String debug = (String) adImpl.mConfig.getMapByName(JAR_NAME).get("is_debug");
                                            String TEST_DEVICE_HASHED_ID = (String) adImpl.mConfig.getMapByName(JAR_NAME).get("test_devices_id");
                                            if (debug != null && debug.equals("true")) {
                                                // Registers one hashed test device id. When the id
                                                // is missing, debug mode still opens the Ad
                                                // Inspector below.
                                                if (TEST_DEVICE_HASHED_ID != null) {
                                                    List<String> testDeviceIds = Collections.singletonList(TEST_DEVICE_HASHED_ID);
                                                    RequestConfiguration configuration =
                                                            new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                                                    MobileAds.setRequestConfiguration(configuration);
                                                }
                                            }
                                            // In debug mode the Ad Inspector is opened as soon as
                                            // initialisation completes, using the activity stored
                                            // by init.
                                            if (debug != null && debug.equals("true")) {
                                                BCoreLog.d(TAG + " 当前为测试模式，开始调用 openAdInspector!");
                                                MobileAds.openAdInspector(
                                                        AdMobImpl.this.act,
                                                        new OnAdInspectorClosedListener() {
                                                            @Override
                                                            public void onAdInspectorClosed(AdInspectorError error) {
                                                                BCoreLog.d(TAG + " openAdInspector Exception!" + error);
                                                            }
                                                        });
                                            }
                                        }
                                    });

                        } catch (Exception e) {
                            BCoreLog.d(TAG + " init Exception!");
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }

    @Override
    public void showAdRealize(Map<String, String> map) {
        BCoreLog.d(TAG + " showAdRealize");
        String platformType = map.get("platformType");
        // Calls for other platforms return silently, without any callback, so another module can
        // handle them.
        if (!"AdMob".equals(platformType)) {
            BCoreLog.d(TAG + "platformType不是AdMob,不执行后续方法");
            return;
        }
        // Both this check and the empty adUnitId check report code 1005. At that point
        // mOnModuleListener has not been refreshed yet, so these errors reach only a listener set
        // by an earlier call.
        if (act == null) {
            BCoreLog.d(TAG + "Context为空,请先初始化");
            adRealizeCallBack("Context为空,请先初始化", jsonObject(), 1005);
            return;
        }
        final String adUnitId = map.get("adUnitId");
        if (TextUtils.isEmpty(adUnitId)) {
            BCoreLog.d(TAG + "adUnitId为空,调用广告变现失败");
            adRealizeCallBack("adUnitId为空,调用广告变现失败", jsonObject(), 1005);
            return;
        }
        // Either value may be null; both pass straight through to the revenue report as opgameid
        // and client_ip.
        final String opgameId = map.get("opgameId");
        final String clientIp = map.get("clientIp");
        // Fetched before any callback can fire, so load, show and reward results go to the
        // module's current listener.
        mOnModuleListener = AdRealizeModule.getInstance().getModuleListener();

        // Loading and showing run on the UI thread; the method itself returns right after posting.
        act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A ready ad, for example one stored by preLoadAd, is shown at once. The
                        // adUnitId from the map labels the stats events, while the paid report
                        // reads the unit id from the ad itself.
                        if (rewardedAd != null) {
                            adMobShow(adUnitId);
                            // Must follow adMobShow because it clears rewardedAd; the next call
                            // then finds no ad and loads a fresh one.
                            getAdMobPaidEvent(opgameId, clientIp);
                        } else {
                            // Reset before the load so that onAdLoaded's check below lets this
                            // load show its ad.
                            incentiveVideoSum = 0;
                            AdRequest adRequest = new AdRequest.Builder().build();
                            RewardedAd.load(
                                    act,
                                    adUnitId,
                                    adRequest,
                                    new RewardedAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            BCoreLog.d(TAG + "失败原因:" + loadAdError.toString());
                                            // Load failure is reported as code 1005 with only the
                                            // platform fields as data; the LoadAdError details are
                                            // only logged.
                                            adRealizeCallBack("广告加载失败", jsonObject(), 1005);
                                        }

                                        @Override
                                        public void onAdLoaded(RewardedAd ad) {
                                            BCoreLog.d(TAG + "广告已加载");
                                            // Stored before adMobShow runs, because adMobShow and
                                            // getAdMobPaidEvent read the field rather than the ad
                                            // passed in here.
                                            rewardedAd = ad;
                                            getCurrentMediation("广告已加载");
                                            if (incentiveVideoSum < 1) {
                                                adMobShow(adUnitId);
                                                getAdMobPaidEvent(opgameId, clientIp);
                                            }
                                        }
                                    });
                        }
                    }
                });
        // Logged right after posting, before any load or show has actually happened.
        BCoreLog.d(TAG + "开始显示广告");
    }

    /**
     * Registers the full-screen callbacks and then shows the stored ad. Codes sent are 1001
     * impression, 1002 click, 1003 dismissed, 1005 failed or not ready, and 1006 reward earned;
     * stats events are ad_click, ad_off, ad_error, ad_success and ad_end, each labelled with the
     * given adUnitId.
     */
    public void adMobShow(final String adUnitId) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            BCoreLog.d(TAG + "广告被点击");
                            adRealizeCallBack("广告被点击", jsonObject(), 1002);
                            reportStatsLogcat("ad_click", "", adUnitId, "", "", "", "", "", "");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            BCoreLog.d(TAG + "广告关闭了全屏内容");
                            adRealizeCallBack("广告关闭了全屏内容", jsonObject(), 1003);
                            reportStatsLogcat("ad_off", "", adUnitId, "", "", "", "", "", "");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // For example, code 3 with message "x" produces the text "= 3
                            // ,ErrorCode = x", which becomes the callback message.
                            String failed = "= " + adError.getCode() + " ,ErrorCode = " + adError.getMessage();
                            BCoreLog.d(TAG + failed);
                            adRealizeCallBack(failed, jsonObject(), 1005);
                            reportStatsLogcat("ad_error", "", adUnitId, "", "", "", "", "", "");
                        }

                        @Override
                        public void onAdImpression() {
                            BCoreLog.d(TAG + "广告记录了一次展示");
                            // Only the impression event sends code 1001;
                            // onAdShowedFullScreenContent below only logs.
                            adRealizeCallBack("广告被展示", jsonObject(), 1001);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            BCoreLog.d(TAG + "广告显示全屏内容");
                        }
                    });
        }
        // Checked a second time so that a call with no ad ready skips the show and reports code
        // 1005 "not ready" instead.
        if (rewardedAd != null) {
            // ad_success is reported with an ecpm of "0" before show is called, so it counts show
            // attempts rather than confirmed displays.
            reportStatsLogcat("ad_success", "0", adUnitId, "", "", "", "", "", "");
            rewardedAd.show(
                    act,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The reward amount and type are only logged; adRewardName and
                            // adRewardNumber in the JSON stay empty strings.
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();

                            // Fixed placeholder fields on top of the platform fields; adEcpm is
                            // the string "0" here, while the paid event reports the real value.
                            JSONObject object = jsonObject();
                            try {
                                object.put("adEcpm", "" + 0);
                                object.put("adUnitId", adUnitId);
                                object.put("adSourceId", "");
                                object.put("adSourceName", "");
                                object.put("adLoadTime", "");
                                object.put("adResponseId", "");
                                object.put("adCurrencyCode", "");
                                object.put("adCountryCode", "");
                                object.put("adSceneId", "");
                                object.put("adRewardName", "");
                                object.put("adRewardNumber", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getCurrentMediation("视频播放完成");
                            adRealizeCallBack("视频播放完成,获得广告奖励", object, 1006);
                            reportStatsLogcat("ad_end", "0", adUnitId, "", "", "", "", "", "");
                            BCoreLog.d(TAG + "= " + rewardAmount + " ,rewardType = " + rewardType);
                        }
                    });
            // Counted straight after show is called, whether or not the ad then displays.
            incentiveVideoSum++;
            BCoreLog.d(TAG + "展示广告，展示几次：" + incentiveVideoSum);
        } else {
            BCoreLog.d(TAG + "激励广告尚未准备就绪");
            adRealizeCallBack("激励广告尚未准备就绪", jsonObject(), 1005);
        }
    }

    /**
     * Copies the unit id, response id and loaded adapter info into finals at call time, so the
     * paid listener still has them after the field is cleared. It registers the listener that
     * builds the revenue JSON and sends it through reportAdMonetizationData.
     */
    public void getAdMobPaidEvent(final String opgameId, final String clientIp) {
        final String adResponseId;
        final AdapterResponseInfo loadedAdapterResponseInfo;
        if (rewardedAd != null) {
            final String adUnitId = rewardedAd.getAdUnitId();
            adResponseId = rewardedAd.getResponseInfo().getResponseId();
            loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();

            rewardedAd.setOnPaidEventListener(
                    new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            BCoreLog.d(TAG + " onPaidEvent");
                            // AdMob reports the value in micro-units of currencyCode, for example
                            // 2500 for 0.0025; it is stored unconverted as adEcpm.
                            long valueMicros = adValue.getValueMicros();
                            String currencyCode = adValue.getCurrencyCode();
                            int preCesionType = adValue.getPrecisionType();
                            BCoreLog.d(
                                    TAG
                                            + " valueMicros = "
                                            + valueMicros
                                            + " ,"
                                            + "currencyCode = "
                                            + currencyCode
                                            + " ,"
                                            + "adResponseId = "
                                            + adResponseId
                                            + " ,"
                                            + "adUnitId = "
                                            + adUnitId);
                            String adSourceId = null;
                            String adSourceName = null;
                            long adLatencyMillis = 0;
                            // Without loaded adapter info, source id and name stay null and
                            // latency stays 0. Android's JSONObject.put removes a key when its
                            // value is null, so adSourceId and adSourceName are then left out of
                            // the JSON.
                            if (loadedAdapterResponseInfo != null) {
                                adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                                adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                                adLatencyMillis = loadedAdapterResponseInfo.getLatencyMillis();
                                BCoreLog.d(
                                        TAG
                                                + " adSourceName = "
                                                + adSourceName
                                                + " ,"
                                                + "adSourceId = "
                                                + adSourceId
                                                + " ,"
                                                + "adLatencyMillis = "
                                                + adLatencyMillis);
                            }
                            JSONObject object = jsonObject();
                            try {
                                object.put("adEcpm", valueMicros);
                                object.put("adUnitId", adUnitId);
                                object.put("adSourceId", adSourceId);
                                object.put("adSourceName", adSourceName);
                                object.put("adLoadTime", adLatencyMillis);
                                object.put("adResponseId", adResponseId);
                                object.put("adCurrencyCode", currencyCode);
                                object.put("adCountryCode", "");
                                object.put("adSceneId", "");
                                object.put("adRewardName", "");
                                object.put("adRewardNumber", "");
                                object.put("adPrecision", preCesionType);
                                // The report is sent inside the try, so a JSONException from any
                                // earlier put skips sending it.
                                reportAdMonetizationData(object,opgameId,clientIp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        // Cleared unconditionally, so every show is followed by a fresh load; the listener
        // attached above stays on the ad object that is now only referenced by the SDK.
        rewardedAd = null;
    }

    /**
     * Wraps the ad JSON in a custom "AdMonetization" stats event together with operator, game,
     * server, account and role fields, and passes it to MelleRel.invoke("stats",
     * "reportCustomData", ...).
     */
    public void reportAdMonetizationData(JSONObject object,String opgameId,String clientIp) {
        Map<String, Object> countsMap = new HashMap<>();
        countsMap.put("event_id", "AdMonetization");
        countsMap.put("event_label", "MelleRel_ClientReport");
        countsMap.put("desc", "广告变现数据");
        countsMap.put("stack", "");

        JSONObject extraObject = new JSONObject();
        try{
            extraObject.put("eventname", "clientreport");
            extraObject.put("extra_event_id", "AdMonetization");
            extraObject.put("channel_id", "");
            extraObject.put("client_ip", clientIp);
            // Operator id, server, account and role values are read at report time, so they
            // reflect the player state when the paid event fires, not when the ad was loaded.
            extraObject.put("opid", ConfigHandler.getInstance().getOpId());
            extraObject.put("opgameid", opgameId);
            extraObject.put("server_id", PlatformData.getInstance().getGameData().getServerId());
            extraObject.put("server_type", "");
            extraObject.put("account", PlatformData.getInstance().getGameData().getOsdkUserId());
            extraObject.put("account_register_time", "");
            extraObject.put("account_first_ingame_time", "");
            extraObject.put("role_id", PlatformData.getInstance().getGameData().getRoleId());
            extraObject.put("role_name", PlatformData.getInstance().getGameData().getRoleName());
            extraObject.put("level", PlatformData.getInstance().getGameData().getRoleLevel());
            // vip_level comes from the generic game-data key "vip_grade", with "" as the default.
            extraObject.put("vip_level", PlatformData.getInstance().getGameData().getData("vip_grade", ""));
            extraObject.put("role_register_time", "");
            extraObject.put("role_power", "");
            extraObject.put("role_union_id", "");
            extraObject.put("role_paid", "");
            extraObject.put("role_type", "");
            extraObject.put("ad_user", "");
            extraObject.put("loading_step", "");
            extraObject.put("is_key_loading_step", "0");

            // The ad data is nested as a JSON object, not as a string.
            extraObject.put("extra_1", object);
            extraObject.put("extra_2", "");
            extraObject.put("extra_3", "");
            extraObject.put("extra_4", "");
            extraObject.put("extra_5", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        countsMap.put("extra", extraObject);
        MelleRel.invoke("stats", "reportCustomData", countsMap);
    }

    /**
     * Called from the consent-update success listener. On the UI thread it lets UMP decide whether
     * a form is shown, and setAdStatus runs after dismissal whether or not formError is set.
     */
    public void loadForm() {
        BCoreLog.d(TAG + " loadForm ");
        if (act == null) {
            BCoreLog.d(TAG + " loadForm act is null");
            return;
        }
        act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                act,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(@Nullable FormError formError) {
                                        BCoreLog.d(
                                                TAG
                                                        + " loadForm loadAndShowConsentFormIfRequired"
                                                        + " onConsentFormDismissed: "
                                                        + (formError != null ? formError.getMessage() : null));
                                        adImpl.setAdStatus();
                                    }
                                });
                    }
                });
    }

    /**
     * Maps the stored TCF purpose-consent string into a consent map of GRANTED or DENIED values
     * for FirebaseAnalytics. Each character is compared with '1'; anything else counts as 0.
     */
    public void setAdStatus() {
        if (act == null) {
            BCoreLog.d(TAG + "-setAdStatus() act is null");
            return;
        }
        // The name is the package name plus "_preferences", which is where the default shared
        // preferences, and the IABTCF keys written there, are stored.
        SharedPreferences sharedPreferences =
                act.getSharedPreferences(act.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        BCoreLog.d(TAG + "-setAdStatus() purposeConsents is " + purposeConsents);
        // Index 6 is read below, so at least 7 characters are needed; for example "111111" (6
        // chars) returns here and "1111111" passes.
        if (purposeConsents == null || purposeConsents.isEmpty() || purposeConsents.length() <= 6) {
            BCoreLog.d(TAG + "-setAdStatus() purposeConsents is null ");
            return;
        }

        // Worked example with "1010001": index 0 '1' gives analytics_storage 1 and ad_storage 1,
        // index 2 '1' gives ad_user_data 1, index 3 '0' gives ad_personalization 0, and index 6
        // '1' gives attr_personalization 1.
        int analytics_storage = purposeConsents.charAt(0) == '1' ? 1 : 0; // 分析储存
        int ad_storage = purposeConsents.charAt(0) == '1' ? 1 : 0; // 广告储存 （同意第一项 则值为1）
        int ad_user_data = purposeConsents.charAt(2) == '1' ? 1 : 0; // 第三项
        int ad_personalization = purposeConsents.charAt(3) == '1' ? 1 : 0; // 第四项
        int attr_personalization = purposeConsents.charAt(6) == '1' ? 1 : 0; // 第七项

        // Checked through reflection before FirebaseAnalytics is used; when it fails, nothing is
        // set and the method only logs.
        if (!hasRequestMethod()) {
            BCoreLog.d(TAG + "|无法完成该项设置，请检查是否配置了 Firebase");

            return;
        }

        // 借用FirebaseAnalytics一下
        ib.a_2 analyticsStatus = ib.a_2.DENIED;
        // Both initial values are always overwritten by the branches below.
        ib.a_2 analyticsStatus2 = ib.a_2.GRANTED;
        // In the "1010001" example analytics_storage is 1, so analyticsStatus becomes GRANTED.
        if (analytics_storage == 0) {
            analyticsStatus = ib.a_2.DENIED;
        } else {
            analyticsStatus = ib.a_2.GRANTED;
        }
        // 广告用户数据 = 第一项 与上 第七项
        if (ad_storage == attr_personalization && 1 == attr_personalization) {
            // GRANTED only when both index 0 and index 6 are '1'; in the example both are, so it
            // becomes GRANTED.
            analyticsStatus2 = ib.a_2.GRANTED;
        } else {
            analyticsStatus2 = ib.a_2.DENIED;
        }
        // 广告个性化 = 第三项 与上 第四项
        ib.a_2 adUserDataStatus = (ad_user_data == ad_personalization && 1 == ad_personalization) ? ib.a_2.GRANTED : ib.a_2.DENIED;
        // ANALYTICS_STORAGE and AD_STORAGE both take analyticsStatus from index 0, AD_USER_DATA
        // takes analyticsStatus2, and AD_PERSONALIZATION takes adUserDataStatus, which is GRANTED
        // only when indices 2 and 3 are both '1'. For "1010001" the result is GRANTED, GRANTED,
        // GRANTED, DENIED.
        EnumMap<b_2, ib.a_2> consentStatuses = new EnumMap<>(b_2.class);
        consentStatuses.put(b_2.ANALYTICS_STORAGE, analyticsStatus);
        consentStatuses.put(b_2.AD_STORAGE, analyticsStatus);
        consentStatuses.put(b_2.AD_USER_DATA, analyticsStatus2);
        consentStatuses.put(b_2.AD_PERSONALIZATION, adUserDataStatus);
        FirebaseAnalytics.getInstance(act).b(consentStatuses);
    }

    /**
     * True only when FirebaseAnalytics and its public getInstance(Context) can be found.
     * Class.getMethod throws instead of returning null, so the null check always passes once
     * reached; any failure is logged and gives false.
     */
    private boolean hasRequestMethod() {
        Class clazz;
        try {
            clazz = Class.forName(
                    "com.google.firebase.analytics.FirebaseAnalytics");
            Method instanceMethod = clazz.getMethod("getInstance", Context.class);
            if (instanceMethod != null) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            BCoreLog.d(TAG + "|hasRequestMethod,没找到这个类");
        } catch (NoSuchMethodException e) {
            BCoreLog.d(TAG + "|hasRequestMethod,没找到这个方法");
        } catch (Exception e) {
            BCoreLog.d(TAG + "|报错 Exception:" + e);
        }
        return false;
    }

    /**
     * A new object on each call, holding platformType "AdMob" and os "Android"; callers add fields
     * to it, so nothing is shared between results.
     */
    private JSONObject jsonObject(){
        JSONObject object = new JSONObject();
        try {
            object.put("platformType", "AdMob");
            object.put("os", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Logging only. It returns early when no ad is stored or the ad has no loaded adapter info,
     * and otherwise logs the mediation adapter class and ad source name under the given label.
     */
    private void getCurrentMediation(String str) {
        if (rewardedAd == null || rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo() == null) {
            BCoreLog.d(TAG + "getCurrentMediation rewardeAd is null");
            return;
        }
        BCoreLog.d(
                TAG
                        + ","
                        + "TAG:"
                        + str
                        + "getCurrentMediation rewardeAd is ="
                        + "{MediationAdapter="
                        + rewardedAd.getResponseInfo().getMediationAdapterClassName()
                        + ", "
                        + "adResourceName="
                        + rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName()
                        + "}");
    }

    /**
     * Uses "showAdRealize" as the function name; preLoadAd calls the four-argument form directly
     * so its results are labelled "preLoadAd".
     */
    private void adRealizeCallBack(String eventName, Object object, int code) {
        adRealizeCallBack("showAdRealize", eventName, object, code);
    }

    /**
     * Sends {"msg", "data", "code"} as a string to onModule("ad_realize", funcName, ...). For
     * example, a click gives code 1002 with data {"platformType":"AdMob","os":"Android"}. Null
     * data leaves out the "data" key, and a null listener drops the result after logging.
     */
    private void adRealizeCallBack(String funcName, String msg, Object data, int code) {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", msg);
            if (data != null) {
                object.put("data", data);
            }
            object.put("code", code);
            if (mOnModuleListener != null) {
                mOnModuleListener.onModule("ad_realize", funcName, object.toString());
                return;
            }
            BCoreLog.d(TAG + " mOnModuleListener is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the request configuration with one holding only this test id. String.valueOf turns
     * a missing "testId" into the text "null", which is then registered.
     */
    public void addTestDevicesId(Map<String, Object> map) {
        BCoreLog.d(TAG + "addTestDevicesId");
        List<String> testDeviceIds = Arrays.asList(String.valueOf(map.get("testId")));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * The map is not read. The inspector opens on the activity stored by init.
     */
    public void openAdInspector(Map<String, Object> map) {
        BCoreLog.d(TAG + "openAdInspector");
        MobileAds.openAdInspector(
                act,
                new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(AdInspectorError error) {
                        BCoreLog.d(TAG + "onAdInspectorClosed:key=" + error);
                    }
                });
    }

    @Override
    public void preLoadAd(Map<String, String> map) {
        BCoreLog.d(TAG + " preLoadAd");
        String platformType = map.get("platformType");
        if (!"AdMob".equals(platformType)) {
            BCoreLog.d(TAG + "platformType不是AdMob,不执行后续方法");
            return;
        }
        if (act == null) {
            BCoreLog.d(TAG + "Context为空,请先初始化");
            adRealizeCallBack("preLoadAd", "Context为空,预加载视频广告失败,请先初始化", jsonObject(), 1005);
            return;
        }
        final String adUnitId = map.get("adUnitId");
        if (TextUtils.isEmpty(adUnitId)) {
            BCoreLog.d(TAG + " adunitId为空,调用广告变现失败");
            adRealizeCallBack("preLoadAd", "adUnitId为空,预加载制须广告失败", jsonObject(), 1005);
            return;
        }
        mOnModuleListener = AdRealizeModule.getInstance().getModuleListener();

        act.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        RewardedAd.load(
                                act,
                                adUnitId,
                                adRequest,
                                new RewardedAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        BCoreLog.d(TAG + "失败原因" + loadAdError.toString());
                                        adRealizeCallBack("preLoadAd", "预加载视频广告失败", jsonObject(), 1005);
                                    }

                                    @Override
                                    public void onAdLoaded(RewardedAd ad) {
                                        BCoreLog.d(TAG + "广告已加载");
                                        // Replaces any ad that is already stored, including one
                                        // not yet shown.
                                        rewardedAd = ad;

                                        // Shadows the requested unit id with the loaded ad's own
                                        // id for the JSON and stats.
                                        String adUnitId = ad.getAdUnitId();
                                        JSONObject object = jsonObject();
                                        try {
                                            object.put("adEcpm", "" + 0);
                                            object.put("adUnitId", adUnitId);
                                            object.put("adSourceId", "");
                                            object.put("adSourceName", "");
                                            object.put("adLoadTime", "");
                                            object.put("adResponseId", "");
                                            object.put("adCurrencyCode", "");
                                            object.put("adCountryCode", "");
                                            object.put("adSceneId", "");
                                            object.put("adRewardName", "");
                                            object.put("adRewardNumber", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        reportStatsLogcat("ad_load", "0", adUnitId, "", "", "", "", "", "");
                                        adRealizeCallBack("preLoadAd", "预加载视频广告已加载", object, 1009);
                                    }
                                });
                    }
                });
        BCoreLog.d(TAG + "已请求广告");
    }

    /**
     * Builds a flat JSON of ad fields and sends it to StatsInternal under eventID, together with
     * PlatformData's stats data. All callers here pass "" for most fields and "0" or "" for ecpm.
     */
    private void reportStatsLogcat(String eventID, String ecpm, String adUnitId, String adSourceId
            , String adSourceName, String adLoadTime, String adResponseId, String adCurrencyCode, String adPrecision) {
        BCoreLog.d(TAG + "reportStatsLogcat："+"{eventID："+eventID+"}");

        JSONObject object = jsonObject();
        try {
            object.put("adEcpm", ecpm);
            object.put("adUnitId", adUnitId);
            object.put("adSourceId", adSourceId);
            object.put("adSourceName", adSourceName);
            object.put("adLoadTime", adLoadTime);
            object.put("adResponseId", adResponseId);
            object.put("adCurrencyCode", adCurrencyCode);
            object.put("adPrecision", adPrecision);
            object.put("adCountryCode", "");
            object.put("adSceneId", "");
            object.put("adRewardName", "");
            object.put("adRewardNumber", "");
            // These keys are already set by jsonObject; putting them again overwrites them with
            // the same values.
            object.put("os", "Android");
            object.put("platformType", "AdMob");
        } catch (Exception e) {
            BCoreLog.d(TAG + "reportStatsLogcat, error:" + e.getMessage());
        }
        StatsInternal.getInstance().report(eventID, object.toString(), "", PlatformData.getInstance().getStatsData());
    }
}
