/*
 * Bridges the host ad template to the Axon SDK: init parses the JSON settings string, reads the
 * key and optional test-device ids from it and starts Axon, while track later looks up each event
 * id in that stored JSON, sends the mapped event to Axon's event service and reports it through
 * AdvertHttp. Deep links that arrive through onNewIntent are handed to Axon. init has to succeed
 * before track can send anything, since only init fills mJsonData.
 */
package com.elvano.adsdk.axon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.applovin.sdk.Axon;
import com.applovin.sdk.AxonInitializationConfiguration;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: axon
 */

public class AxonImplAd extends AdvertTemplate {
    private static final String TAG = "AxonImplAd-";
    private JSONObject mJsonData;
    /**
     * Single shared instance created lazily by getInstance; the constructor is private, so every
     * caller shares one mJsonData.
     */
    private static AxonImplAd mAxonImplAd;

    public static AxonImplAd getInstance() {
        if (mAxonImplAd == null) {
            mAxonImplAd = new AxonImplAd();
        }
        return mAxonImplAd;
    }

    private AxonImplAd() {

    }


    @Override
    public void init(Activity act, String adSdkInfo) {
        // On empty or unparsable settings init returns before Axon is initialized.
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.d(TAG, "init adSdkInfo isEmpty");
            return;
        }
        try {
            mJsonData = new JSONObject(adSdkInfo);
        } catch (Exception e) {
            AdLog.d(TAG, "init exception:" + e.getMessage());
            return;
        }

        String key = JsonUtil.getExtData("axon_key", mJsonData);
        AxonInitializationConfiguration.Builder builder = AxonInitializationConfiguration.builder(key);

        String gaid = JsonUtil.getExtData("axon_gaid", mJsonData);
        AdLog.d(TAG, "init params{axonKey:" + key + ",axonGaid:" + gaid + "}");
        // gaid may hold several ids separated by '|', e.g. "a1|b2" becomes the list [a1, b2]; an
        // empty value registers no test devices.
        if (!TextUtils.isEmpty(gaid)) {
            AdLog.d(TAG, "init openDebug");
            builder.setTestDeviceAdvertisingIds(Arrays.asList(gaid.split("\\|")));
        }
        AxonInitializationConfiguration initConfig = builder.build();

        Axon.getInstance().initialize(initConfig, new Axon.InitializationListener() {
            @Override
            public void onInitialized() {
                AdLog.d(TAG, "init axonInitialize onInitialized");
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    private void processIntent(Intent intent) {
        String action = intent.getAction();
        // Only VIEW intents that carry a non-null data Uri are passed on; every other action is
        // ignored.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) // Append intent.getData() to your app logic.
                Axon.getInstance().processDeepLink(data);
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
    public void track(String event_id, Map<String, String> params) {
        JSONObject eventObject = JsonUtil.getEventData(event_id, mJsonData);
        // Unknown event ids and entries without an event_name are dropped before anything reaches
        // Axon or the report.
        if (eventObject==null){
            AdLog.d(TAG, "eventData is null");
            return;
        }
        String eventName = eventObject.optString("event_name");
        String event_value = JsonUtil.getEventValue(eventObject, params);
        if (TextUtils.isEmpty(eventName)) {
            AdLog.d(TAG, "eventName is null");
            return;
        }
        Map<String, String> eventData = new HashMap<String, String>();
        //If there is a transaction and the cost needs to be tracked, pass the cost.
        if (!TextUtils.isEmpty(event_value)) eventData.put("value", event_value);

        Axon.getInstance().getEventService().trackEvent(eventName, eventData);
        AdLog.d(TAG, "eventId:" + event_id + "; eventName:" + eventName + "; eventValue:" + event_value);

        // The same id, name and value are then reported under the platform label "Axon"; a null
        // value becomes an empty string inside toMapParams.
        AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Axon", event_id, eventName, event_value));
    }
}
