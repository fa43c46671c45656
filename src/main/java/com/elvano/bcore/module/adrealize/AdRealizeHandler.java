/*
 * Keeps one shared list of ad provider objects built from a JSON configuration and sends every ad
 * request and lifecycle event to each of them in list order. attachBaseContext stores the
 * configuration string. attachBaseContext, appOnCreate and init each rebuild the list from the
 * "sdk_list" array and hand each entry's own JSON to the matching phase of the new object. Show,
 * close and preload requests turn their parameter values into strings and pass that one map to
 * every provider, while the lifecycle methods simply forward. Because appOnCreate and init reread
 * the stored string, attachBaseContext has to run before them.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRealizeHandler {

    /**
     * Read only by showAdRealize and preLoadAd and starts as true; closeAdRealize does not check
     * it, so close requests still reach the providers while it is false.
     */
    private boolean mOpenAdRealize = true;
    /**
     * Configuration text saved by attachBaseContext and parsed again by appOnCreate and init; it
     * stays null until attachBaseContext runs.
     */
    private String mAdconfig;
    /**
     * Providers built by the most recent setup phase, in sdk_list order; every dispatch loop walks
     * it front to back.
     */
    private ArrayList<AdRealizeTemplate> eachAds = new ArrayList<>();


    public static final AdRealizeHandler getInstance() {
        return AdRealizeHandler.InstanceImpl.mInstance;
    }

    /**
     * Holder class: the single handler is created when this class is first loaded, which happens
     * on the first getInstance call, and class initialization makes that creation happen once.
     */
    public static class InstanceImpl {
        private static final AdRealizeHandler mInstance = new AdRealizeHandler();

        private InstanceImpl() {}
    }


    /**
     * 事件触达
     *
     * @param params
     */
    public void showAdRealize(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.d("event: params is null, finish");
            return;
        }
        if (!mOpenAdRealize) {
            BCoreLog.d("showAdRealize: AdRealize is closed, finish");
            return;
        }
        BCoreLog.d("showAdRealize start");
        // A new map with string values is built on each call, so providers receive Map<String,
        // String> rather than the caller's map; keys are kept as given.
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
        }
        BCoreLog.d("action:start map : " + map);
        // Every provider gets the same map object, so a provider that changes it changes what
        // later providers see.
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).showAdRealize(map);
        }
    }


    /**
     * 关闭广告
     *
     * @param params
     */
    public void closeAdRealize(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.d("event: params is null, finish");
            return;
        }
        BCoreLog.d("closeAdRealize-start");
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
        }
        BCoreLog.d("closeAdRealize-action:start map : " + map);
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).closeAdRealize(map);
        }
    }

    /**
     * 预加载广告
     *
     * @param params
     */
    public void preLoadAd(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.d("preLoadAd event: params is null, finish");
            return;
        }
        if (!mOpenAdRealize) {
            BCoreLog.d("preLoadAd: AdRealize is closed, finish");
            return;
        }
        BCoreLog.d("preLoadAd start");
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
        }
        BCoreLog.d("action:start map : " + map);
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).preLoadAd(map);
        }
    }

    /***
     * 设置是否开启广告
     * @param isOpen
     */
    public void setAdRealize(boolean isOpen) {
        mOpenAdRealize = isOpen;
    }

    public void init(Activity activity, OnModuleListener onModuleListener) {
        BCoreLog.d("init: AdRealize module is open, start");
        // Clearing first drops the providers created by earlier phases and replaces them with new
        // instances, so only this phase's objects get later events, and repeated calls do not
        // duplicate entries.
        eachAds.clear();
        try {
            // Parses the string stored by attachBaseContext; a JSONException from bad text or a
            // missing sdk_list is caught below and leaves the list empty.
            JSONObject adconfig = new JSONObject(mAdconfig);
            JSONArray jsonArray = adconfig.getJSONArray("sdk_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adObj = jsonArray.getJSONObject(i);
                String adInitClass = adObj.optString("jar_name");
                BCoreLog.d("AdRealize adAttachBaseContext jarName:" + adInitClass);
                // Entries for which no instance comes back are skipped without stopping the loop,
                // so the list can end up shorter than sdk_list.
                AdRealizeTemplate adcontent = ClassUtils.getInstance(adInitClass, AdRealizeTemplate.class);

                if (adcontent != null) {
                    adcontent.init(activity, adObj.toString());
                    eachAds.add(adcontent);
                }
            }
        } catch (JSONException e) {
            // A malformed entry part-way through the array ends the loop here, keeping the
            // providers added before it.
            BCoreLog.d("AdRealize init 获取参数失败");
            e.printStackTrace();
        }
    }

    public void attachBaseContext(Application application, Context context, String m_adconfig) {
        BCoreLog.d("attachBaseContext");
        // Stored before parsing, so appOnCreate and init can still rebuild from it even if parsing
        // here fails.
        mAdconfig = m_adconfig;
        eachAds.clear();
        try {
            JSONObject adconfig = new JSONObject(m_adconfig);
            JSONArray jsonArray = adconfig.getJSONArray("sdk_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adObj = jsonArray.getJSONObject(i);
                String adInitClass = adObj.optString("jar_name");
                BCoreLog.d("AdRealize adAttachBaseContext jarName:" + adInitClass);
                AdRealizeTemplate adcontent = ClassUtils.getInstance(adInitClass, AdRealizeTemplate.class);

                if (adcontent != null) {
                    adcontent.attachBaseContext(application, context, adObj.toString());
                    eachAds.add(adcontent);
                }
            }
        } catch (JSONException e) {
            BCoreLog.d("AdRealize adAttachBaseContext 获取参数失败");
            e.printStackTrace();
        }
    }

    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate: AdRealize module is open, start");
        // Same rebuild as init, but each new provider gets appOnCreate with its own entry JSON
        // instead of init.
        eachAds.clear();
        try {
            JSONObject adconfig = new JSONObject(mAdconfig);
            JSONArray jsonArray = adconfig.getJSONArray("sdk_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adObj = jsonArray.getJSONObject(i);
                String adInitClass = adObj.optString("jar_name");
                BCoreLog.d("AdRealize adAttachBaseContext jarName:" + adInitClass);
                AdRealizeTemplate adcontent = ClassUtils.getInstance(adInitClass, AdRealizeTemplate.class);

                if (adcontent != null) {
                    adcontent.appOnCreate(context, adObj.toString());
                    eachAds.add(adcontent);
                }
            }
        } catch (JSONException e) {
            BCoreLog.d("AdRealize appOnCreate 获取参数失败");
            e.printStackTrace();
        }
    }

    /**
     * Lifecycle forwarding is not gated by mOpenAdRealize and does nothing while the list is
     * empty.
     */
    public void onResume() {
        BCoreLog.d("onResume: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onResume();
        }
    }

    public void onPause() {
        BCoreLog.d("onPause: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onPause();
        }
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        BCoreLog.d("onStart: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onStart();
        }
    }

    public void onStop() {
        BCoreLog.d("onStop: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onStop();
        }
    }

    public void onDestroy() {
        BCoreLog.d("onNewIntent: AdRealize module is open, start");
        for (int i = 0; i < eachAds.size(); i++) {
            eachAds.get(i).onDestroy();
        }
    }
}
