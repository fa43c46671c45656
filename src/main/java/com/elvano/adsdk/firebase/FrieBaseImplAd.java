/*
 * Connects the host ad template to Firebase Analytics, Remote Config and the consentmanager CMP
 * SDK. init stores the activity and parsed settings, obtains the analytics instance and starts a
 * remote config fetch whose completion handler checks the will_pay parameter before logging the
 * configured will_pay event. track turns event ids into analytics events from the same stored
 * settings and reports each one over AdvertHttp. startCmp builds the CMP from the settings; its
 * close and not-opened callbacks build a consent map from purpose and vendor checks, and a button
 * click calls setAnalyticsCollectionEnabled. init has to run first, because track and startCmp
 * read jsonData, act and mFirebaseAnalytics, which only init sets.
 */
package com.elvano.adsdk.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import app.support.h_2;

import fc.j_2;

import gc.c_2;
import gc.g_2;

import ib.a_2;
import ib.b_2;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.consentmanager.sdk.CmpManager;
import net.consentmanager.sdk.common.CmpError;
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCloseCallback;
import net.consentmanager.sdk.common.callbacks.OnErrorCallback;
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback;
import net.consentmanager.sdk.common.callbacks.OnOpenCallback;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

import org.json.JSONException;
import org.json.JSONObject;

import s1.DurationFormatter;

/**
 * @Description: firebase
 */

public class FrieBaseImplAd extends AdvertTemplate {
    /**
     * Lazily created single instance; the fields below are filled by init and initCMPSdk.
     */
    private static FrieBaseImplAd frieBaseImplAd;
    private JSONObject jsonData;
    private Activity act;
    private static String TAG = "FrieBaseImplAd";
    private FirebaseAnalytics mFirebaseAnalytics;
    private CmpManager mCmpManager;

    public static FrieBaseImplAd getInstance() {
        if (frieBaseImplAd == null) {
            frieBaseImplAd = new FrieBaseImplAd();
        }
        return frieBaseImplAd;
    }

    private FrieBaseImplAd() {

    }

    @Override
    public void init(final Activity act, String adSdkInfo) {
        // act is stored even when adSdkInfo is empty and init returns at once.
        this.act = act;
        if (TextUtils.isEmpty(adSdkInfo)) {
            return;
        }
        // Any exception from parsing or from the Firebase calls below is caught and only logged,
        // which can leave mFirebaseAnalytics unset.
        try {
            jsonData = new JSONObject(adSdkInfo);

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
            AdLog.d(TAG, "FrieBaseImplAd init success");

            h_2 mApp = h_2.b();
            mApp.a();
            j_2 firebaseRemoteConfig = (j_2) mApp.d.a(j_2.class);

            final fc.b_2 mFirebaseRemoteConfig;
            mFirebaseRemoteConfig = firebaseRemoteConfig.c();
            // The listener is registered with the activity, so under the Play services Tasks
            // contract it is removed when that activity stops; the handler goes on whether or not
            // the fetch succeeded, working from whatever values the parameter handler holds.
            mFirebaseRemoteConfig.a().addOnCompleteListener((Activity) act, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        AdLog.d(TAG, "配置参数更新: " + updated);
                    } else {
                        AdLog.d(TAG, "远程配置获取失败");
                    }
                    // eventName stays null when will_pay has no configured entry; the remote check
                    // below still runs, but nothing is logged at the end.
                    JSONObject config = JsonUtil.getConfigData("will_pay", jsonData);
                    String eventName = null;
                    if (config != null) {
                        eventName = config.optString("event_name");
                    } else {
                        AdLog.d(TAG, "未配置 will_pay 事件id");
                    }

                    // Reads the raw will_pay string from the handler's first store; a missing
                    // store or key leaves string null.
                    g_2 parameterHandler = mFirebaseRemoteConfig.g;
                    Pattern pattern1 = g_2.f;
                    Pattern pattern2 = g_2.e;
                    String string = null;
                    gc.b_2 cache = parameterHandler.c;
                    c_2 cachedConfig = cache.c();
                    if (cachedConfig != null) {
                        try {
                            string = cachedConfig.b.getString("will_pay");
                        } catch (JSONException ignored) {
                        }
                    }
                    // A match in the first cache settles the value; otherwise fall back to the second one
                    boolean resolved = false;
                    // A first-store value matching pattern2 goes on to logging, one matching
                    // pattern1 stops here, and any other value or none moves to the second store,
                    // where only a pattern2 match goes on and everything else returns.
                    if (string != null) {
                        if (pattern2.matcher(string).matches()) {
                            parameterHandler.a(cache.c());
                            resolved = true;
                        } else if (pattern1.matcher(string).matches()) {
                            parameterHandler.a(cache.c());
                            AdLog.d(TAG, "远程配置获取事件id失败, eventId = will_pay");
                            return;
                        }
                    }
                    if (!resolved) {
                        String fallbackValue = null;
                        // Second store, read the same way; if will_pay is absent here too the
                        // handler warns and stops.
                        c_2 fallbackConfig = parameterHandler.d.c();
                        if (fallbackConfig != null) {
                            try {
                                fallbackValue = fallbackConfig.b.getString("will_pay");
                            } catch (JSONException ignored) {
                            }
                        }
                        if (fallbackValue == null) {
                            Log.w("FirebaseRemoteConfig", "No value of type 'Boolean' exists for parameter key 'will_pay'.");
                            AdLog.d(TAG, "远程配置获取事件id失败, eventId = will_pay");
                            return;
                        }
                        if (!pattern2.matcher(fallbackValue).matches()) {
                            if (pattern1.matcher(fallbackValue).matches()) {
                                AdLog.d(TAG, "远程配置获取事件id失败, eventId = will_pay");
                            } else {
                                Log.w("FirebaseRemoteConfig", "No value of type 'Boolean' exists for parameter key 'will_pay'.");
                                AdLog.d(TAG, "远程配置获取事件id失败, eventId = will_pay");
                            }
                            return;
                        }
                    }
                    // Reached only after a pattern2 match in either store.
                    AdLog.d(TAG, "远程配置获取事件id成功, eventId = will_pay");
                    AdLog.d(TAG, "远程配置事件名称 eventName = " + eventName);
                    if (!TextUtils.isEmpty(eventName)) {
                        Bundle bundle = new Bundle();
                        c1_2 appMeasurement = mFirebaseAnalytics.a;
                        // The event goes out with an empty Bundle, and the report below passes
                        // eventName as both the name and the value.
                        appMeasurement.e(new l1_2(appMeasurement, null, eventName, bundle, false));

                        AdLog.d(TAG, "eventId = will_pay, eventName = " + eventName);
                        AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("FireBase", "will_pay", eventName, eventName));
                    }
                }
            });
            // Logged as soon as the listener is registered, before the fetch has completed.
            AdLog.d(TAG, "Firebase 远程配置 success");

        }catch (Exception e){
            AdLog.d(TAG, "Firebase 远程配置异常");
            e.printStackTrace();
        }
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
    public void onStart() {

    }


    @Override
    public void startCmp(Map<String, Object> params) {
        AdLog.d(TAG, "Firebase StartCmp");
        // Reads the jsonData stored by init.
        initCMPSdk(jsonData);
        AdLog.d(TAG, "Firebase EndCmp");
    }

    @Override
    public void track(String event_id, Map<String, String> params) {
        JSONObject jsonObject = JsonUtil.getEventData(event_id, jsonData);
        String event_name;
        String event_value;
        // Unknown event ids, and entries with an empty event_name, are skipped without logging or
        // reporting.
        if (jsonObject != null) {
            event_name = jsonObject.optString("event_name");
            if (TextUtils.isEmpty(event_name)) return;
            event_value = JsonUtil.getEventValue(jsonObject, params);

            // With no resolvable value the event name doubles as the value, e.g. an id mapped to
            // "purchase" with no value sends event_value "purchase".
            if (event_value == null) {
                event_value = event_name;
            }

            Bundle bundle = DurationFormatter.newBundle("event_value", event_value);

            // The bundle holds the value under event_value and is sent by the same path as the
            // will_pay event in init.
            c1_2 appMeasurement = mFirebaseAnalytics.a;
            appMeasurement.e(new l1_2(appMeasurement, null, event_name, bundle, false));

            AdLog.d(TAG, "eventId:" + event_id + " ; eventName :" + event_name + "; eventValue:" + event_value);

            AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("FireBase", event_id, event_name, event_value));
        }
    }

    /**
     * Builds CmpConfig from the CMP entry of the settings, wires five logging callbacks, then
     * creates mCmpManager and initializes it with the stored activity.
     */
    private void initCMPSdk(JSONObject jsonData) {
        AdLog.d(TAG, "Firebase initCMPSdk");
        String id = "";
        String domain = "";
        String appName = "";
        boolean isDebug = false;

        JSONObject cmpConfigData = JsonUtil.getCMPConfigData(jsonData);
        // Without a CMP entry no manager is created, so none of the consent callbacks below can
        // run.
        if (cmpConfigData == null) {
            AdLog.d(TAG, "Firebase initCMPSdk 未配置 CMP 参数，暂不加载 CMP——SDK");
            return;
        }

        OnOpenCallback onOpenCallback = new OnOpenCallback() {
            @Override
            public void onConsentLayerOpened() {
                AdLog.d(TAG, "Firebase onConsentLayerOpened");
            }
        };

        // Closing the consent layer and the layer not opening both lead to
        // updateFirebaseConsentStatus.
        OnCloseCallback onCloseCallback = new OnCloseCallback() {
            @Override
            public void onConsentLayerClosed() {
                AdLog.d(TAG, "Firebase onConsentLayerClosed");
                //谷歌初始化收取
                updateFirebaseConsentStatus();
            }
        };
        OnNotOpenedCallback onNotOpenedCallback = new OnNotOpenedCallback() {
            @Override
            public void onConsentLayerNotOpened() {
                AdLog.d(TAG, "Firebase onConsentLayerNotOpened");
                updateFirebaseConsentStatus();
            }
        };
        OnErrorCallback onErrorCallback = new OnErrorCallback() {
            @Override
            public void onErrorOccurred(@NonNull CmpError cmpError, @NonNull String description) {
                AdLog.d(TAG, "Firebase onErrorOccurred 初始化时报错：" + cmpError);
            }
        };
        // A button press calls setAnalyticsCollectionEnabled without recomputing the consent map.
        OnButtonClickedCallback onButtonClickedCallback = new OnButtonClickedCallback() {
            @Override
            public void onButtonClicked(@NonNull CmpButtonEvent cmpButtonEvent) {
                AdLog.d(TAG, "Firebase onButtonClickedCallback 按钮点击" + cmpButtonEvent);
                //谷歌同意后设置数据采集可用
                setAnalyticsCollectionEnabled();
            }
        };

        AdLog.d(TAG, "Firebase initCMPSdk 已配置 CMP 参数，开始初始化");
        CmpConfig cmpConfig = CmpConfig.INSTANCE;
        try {
            // getString throws on a missing key, and CMP is then not loaded.
            id = cmpConfigData.getString("cmpId");
            domain = cmpConfigData.getString("cmpDomain");
            appName = cmpConfigData.getString("cmpAppName");
            // isDebug is optional, and only a value that reads as the exact string "true" turns
            // debug mode on; "TRUE" or "1" leave it off.
            if (cmpConfigData.has("isDebug")) {
                String isDebugTmp = cmpConfigData.getString("isDebug");
                isDebug = "true".equals(isDebugTmp);
            }
        } catch (Exception e) {
            AdLog.d(TAG, "Firebase initCMPSdk 解析 cmpConfigData 失败：" + e.getMessage());
            return;
        }
        // A fixed language EN and a timeout of 4000 are applied next to the parsed id, domain, app
        // name and debug flag.
        cmpConfig.setId(id);
        cmpConfig.setDomain(domain);
        cmpConfig.setAppName(appName);
        cmpConfig.setLanguage("EN");
        cmpConfig.setTimeout(4000);
        cmpConfig.setDebugMode(isDebug);

        // The manager is assigned before initialize_2 is called, so callbacks fired during that
        // call find mCmpManager set.
        mCmpManager = CmpManager.createInstance(act, cmpConfig,
                onOpenCallback,
                onCloseCallback,
                onNotOpenedCallback,
                onErrorCallback,
                onButtonClickedCallback);
        mCmpManager.initialize_2(act, null);
    }

    /**
     * 设置数据采集启用
     */
    private void setAnalyticsCollectionEnabled() {
        AdLog.d(TAG, "Firebase setAnalyticsCollectionEnabled");
        // Skipped when init never obtained mFirebaseAnalytics.
        if (mFirebaseAnalytics != null) {
            AdLog.d(TAG, "Firebase setAnalyticsCollectionEnabled mFirebaseAnalytics not null");
            c1_2 appMeasurement = mFirebaseAnalytics.a;
            Boolean enabled = true;
            // 设置应用数据采集开关
            appMeasurement.e(new h1_2(appMeasurement, enabled, 0));
        }
    }

    /**
     * 更新Firebase收集的数据
     */
    private void updateFirebaseConsentStatus() {
        // Called from the close and not-opened callbacks; it repeats the collection switch before
        // computing consent.
        AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - Start");
        //谷歌初始化-设置数据采集
        setAnalyticsCollectionEnabled();

        //分析和谷歌广告
        a_2 isAnalytics;
        a_2 otherStatus;

        // Analytics storage is GRANTED only when purpose c54 and vendor s26 both have consent; any
        // other combination gives DENIED.
        if (mCmpManager.hasPurposeConsent("c54")) {
            AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - hasPurposeConsent c54");
            if (mCmpManager.hasVendorConsent("s26")) {
                AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - hasVendorConsent s26");
                isAnalytics = a_2.GRANTED;
            } else {
                isAnalytics = a_2.DENIED;
            }
        } else {
            isAnalytics = a_2.DENIED;
        }

        // The advertising state needs purpose c52 and vendor s1 together, and the three ad-related
        // keys below share it.
        if (mCmpManager.hasPurposeConsent("c52")) {
            AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - hasPurposeConsent c52");
            if (mCmpManager.hasVendorConsent("s1")) {
                AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - hasVendorConsent s1");
                otherStatus = a_2.GRANTED;
            } else {
                otherStatus = a_2.DENIED;
            }
        } else {
            otherStatus = a_2.DENIED;
        }
        AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - isAnalytics：" + isAnalytics + "，otherStatus：" + otherStatus);
        // ANALYTICS_STORAGE takes the first state while AD_STORAGE, AD_USER_DATA and
        // AD_PERSONALIZATION take the second, e.g. c54 and s26 granted but c52 refused gives
        // GRANTED, DENIED, DENIED, DENIED.
        Map<b_2, a_2> consentSettings = new EnumMap<>(b_2.class);
        consentSettings.put(b_2.ANALYTICS_STORAGE, isAnalytics);
        consentSettings.put(b_2.AD_STORAGE, otherStatus);
        consentSettings.put(b_2.AD_USER_DATA, otherStatus);
        consentSettings.put(b_2.AD_PERSONALIZATION, otherStatus);

        // The map is handed to the analytics object's b method; unlike
        // setAnalyticsCollectionEnabled this step has no null check, so mFirebaseAnalytics must be
        // set by now.
        mFirebaseAnalytics.b(consentSettings);
        AdLog.d(TAG, "Firebase updateFirebaseConsentStatus - END");
    }

}
