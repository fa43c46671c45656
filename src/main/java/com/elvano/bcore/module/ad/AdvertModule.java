/*
 * Adapts the attribution plugin PluginImplAds to the BCore module contract under the name
 * "advert". At attach time it keeps the "sdk_list" array of its config as JSON text. It passes
 * that same text to the plugin in attachBaseContext, appOnCreate and init, so attachBaseContext
 * must run before the other two. The "track" call is converted by hand into string parameters, and
 * every other function name is passed to ClassUtils.invoke on the plugin. Of the lifecycle events,
 * only start, stop, resume, pause and new intent reach the plugin.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.adsdk.PluginImplAds;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * BCore module "advert": hands the "sdk_list" of its config to PluginImplAds, which loads the
 * attribution adapters, and forwards lifecycle and game calls (track, getCampaign,
 * getRecommendLink, startCmp, logPurchase, logAdRevenue) to it.
 */
public class AdvertModule extends BCoreModule {
    /**
     * Stays null until attachBaseContext parses a config with "sdk_list". If the list is missing
     * it stays null, and the plugin receives null.
     */
    private String mAdSdkInfo;

    public static class InstanceImpl {
        private static final AdvertModule mInstance = new AdvertModule();

        private InstanceImpl() {
        }
    }

    private AdvertModule() {
        super();
    }

    public static final AdvertModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "advert";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.17";
    }

    @Override
    public void attachBaseContext(Application application, Context context, String info) {
        BCoreLog.d("advert attachBaseContext");
        try {
            JSONObject config = new JSONObject(info);
            mAdSdkInfo = config.getJSONArray("sdk_list").toString();
            // Runs only when "sdk_list" parsed; optString gives "" when "log_url" is absent.
            AdvertHttp.url = config.optString("log_url");
        } catch (Exception e) {
            BCoreLog.w("advert config has no sdk_list");
        }
        // Called even when parsing failed, in which case mAdSdkInfo is still null.
        PluginImplAds.getInstance().attachBaseContext(application, context, mAdSdkInfo);
    }

    @Override
    public void appOnCreate(Context context) {
        PluginImplAds.getInstance().appOnCreate(context, mAdSdkInfo);
    }

    @Override
    public void init(Activity activity, Map<String, String> cfg, OnModuleListener listener) {
        // super.init stores the listener that AdverCallback reads back through getModuleListener.
        super.init(activity, cfg, listener);
        PluginImplAds.getInstance().init(activity, mAdSdkInfo);
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("advert callFunction: " + funcName);
        if ("track".equals(funcName)) {
            // The adapters take the event id apart and its other values as strings.
            Map<String, String> eventParam = new HashMap<>();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // String.valueOf turns null values into "null" and numbers into their text, so
                    // 9.99 becomes "9.99".
                    eventParam.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // A missing "event_id" passes null as the id. The id also stays inside the map that is
            // passed.
            PluginImplAds.getInstance().track(eventParam.get("event_id"), eventParam);
            return null;
        }
        // Any other name goes to ClassUtils.invoke with the module name and the raw parameters,
        // and its return value goes back to the caller.
        return ClassUtils.invoke(PluginImplAds.getInstance(), "advert", funcName, params);
    }

    /**
     * onRestart, onDestroy and the other base hooks are not overridden here, so they stay no-ops
     * for this module.
     */
    @Override
    public void onResume() {
        PluginImplAds.getInstance().onResume();
    }

    @Override
    public void onPause() {
        PluginImplAds.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        PluginImplAds.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStart() {
        PluginImplAds.getInstance().onStart();
    }

    @Override
    public void onStop() {
        PluginImplAds.getInstance().onStop();
    }
}
