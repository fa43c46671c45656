/*
 * Holds the platform URL lists from the "MelleRel" config section, loaded once through BaseUrls in
 * init. It returns them as arrays, in file order, for callers to try one after another.
 */
package com.elvano.bcore.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The platform hosts, from the "MelleRel" section of the asset base_config.json: "foreign"
 * (overseas build), "https" (API bases), "order" and "loginVerify" (full URLs, tried in order).
 */
public class BCoreUrls {
    /**
     * Starts empty, so every getter works before init or when the section is missing: isForeign
     * then gives true and the URL getters give empty arrays.
     */
    private JSONObject mConfig = new JSONObject();

    public static BCoreUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final BCoreUrls mInstance = new BCoreUrls();
    }

    private BCoreUrls() {
    }

    public void init(Context context) {
        JSONObject config = BaseUrls.getInstance().getUrlConfig(context, "MelleRel");
        if (config != null) {
            mConfig = config;
        }
    }

    public boolean isForeign() {
        // A missing key counts as foreign.
        return mConfig.optBoolean("foreign", true);
    }

    public String[] getHttpsUrls() {
        return getUrls("https");
    }

    public String[] getOrderIDUrls() {
        return getUrls("order");
    }

    public String[] getLoginVerifyUrls() {
        return getUrls("loginVerify");
    }

    String[] getUrls(String key) {
        JSONArray array = mConfig.optJSONArray(key);
        if (array == null) {
            return new String[0];
        }
        String[] urls = new String[array.length()];
        for (int i = 0; i < urls.length; i++) {
            // Entries that are not strings are turned into their text form.
            urls[i] = array.optString(i);
        }
        return urls;
    }
}
