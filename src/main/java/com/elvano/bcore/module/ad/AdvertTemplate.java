package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Base class of one attribution SDK adapter of the "advert" module. PluginImplAds loads each
 * adapter from "jar_name" and forwards every call to it; what an adapter does not serve stays a
 * no-op.
 */
public abstract class AdvertTemplate {

    /**
     * adSdkInfo is the adapter's own "sdk_list" entry as JSON (for PluginImplAds: the whole list).
     */
    public abstract void init(Activity activity, String adSdkInfo);

    public void attachBaseContext(Application application, Context context, String adSdkInfo) {
    }

    public void appOnCreate(Context context, String adSdkInfo) {
    }

    public void track(String eventId, Map<String, String> eventParam) {
    }

    public void logPurchase(Map<String, Object> eventMap) {
    }

    public void logAdRevenue(Map<String, Object> eventMap) {
    }

    public void getCampaign(Map<String, Object> dataMap) {
    }

    public void getRecommendLink(Map<String, Object> dataMap) {
    }

    public void startCmp(Map<String, Object> dataMap) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
