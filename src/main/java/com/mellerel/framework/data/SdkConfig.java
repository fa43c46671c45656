/*
 * Fills a map keyed by jar name from the sdk_list array once parse runs; before that, every lookup
 * sees an empty map. PluginBase reads its OOAP product list through getMapByName.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The platform module's sdk_list, by jar_name: each entry's "extr" values plus its "sdk_id".
 */
public class SdkConfig {
    private final Map<String, Map<String, String>> mConfigs = new HashMap<String, Map<String, String>>();

    public static SdkConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final SdkConfig mInstance = new SdkConfig();
    }

    private SdkConfig() {
    }

    public void parse(JSONArray sdkList) {
        for (int i = 0; sdkList != null && i < sdkList.length(); i++) {
            JSONObject entry = sdkList.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            Map<String, String> map = new HashMap<String, String>();
            JSONObject extr = entry.optJSONObject("extr");
            Iterator<String> keys = extr == null ? null : extr.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                map.put(key, extr.optString(key));
            }
            // Written after the extr values, so sdk_id overrides an extr key of the same name;
            // e.g. {"jar_name":"x","sdk_id":7,"extr":{"a":"1"}} stores x as {a=1, sdk_id=7}.
            map.put("sdk_id", entry.optString("sdk_id"));
            // A repeated jar name replaces the earlier entry, and entries from earlier parse calls
            // are kept.
            mConfigs.put(entry.optString("jar_name"), map);
        }
    }

    /** An empty map for a name the config does not hold. */
    public Map<String, String> getMapByName(String jarName) {
        Map<String, String> map = mConfigs.get(jarName);
        // The empty map is created anew each time and never stored, so writing to it changes
        // nothing.
        return map == null ? new HashMap<String, String>() : map;
    }

    public String getSdkIdByName(String jarName) {
        return getMapByName(jarName).get("sdk_id");
    }
}
