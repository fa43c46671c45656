/*
 * Reads the pay server URLs from the base config on every call rather than caching them.
 */
package com.mellerel.framework;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BaseUrls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pay servers, from the "MelleRel" section of base_config.json: "orderUrl" (one URL),
 * "orderUrls" and "other" (URL lists).
 */
public class MelleRelUrlManager {

    public static MelleRelUrlManager getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final MelleRelUrlManager mInstance = new MelleRelUrlManager();
    }

    private MelleRelUrlManager() {
    }

    private JSONObject config() {
        JSONObject config = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "MelleRel");
        // A missing section becomes an empty object, so getOrderUrl returns "" and the URL lists
        // come back empty instead of failing.
        return config == null ? new JSONObject() : config;
    }

    public String getOrderUrl() {
        return config().optString("orderUrl");
    }

    public String[] getOrderUrls() {
        return urls("orderUrls");
    }

    public String[] getOtherUrls() {
        return urls("other");
    }

    private String[] urls(String key) {
        JSONArray array = config().optJSONArray(key);
        // The array is sized from the JSON array, so a missing key gives a zero-length array and
        // the loop never touches the null array; e.g. ["u1","u2"] gives two entries.
        String[] urls = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = array.optString(i);
        }
        return urls;
    }
}
