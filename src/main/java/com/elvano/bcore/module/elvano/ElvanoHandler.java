/*
 * Holds one process-wide map of string settings: init fills it from a JSON config string and
 * getValue reads it back. init walks the "sdk_list" array and merges every object entry's "extr"
 * object into the shared map, so getValue sees values only after init has run.
 */
package com.elvano.bcore.module.elvano;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ElvanoHandler {

    /**
     * All entries share this one map, so a key repeated in a later entry or a later init call
     * overwrites the earlier value.
     */
    private Map<String, String> mYzConfig = new HashMap<String, String>();

    public static final ElvanoHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public static class InstanceImpl {
        private static final ElvanoHandler mInstance = new ElvanoHandler();

        private InstanceImpl() {
        }
    }

    private ElvanoHandler() {
        super();
    }

    public String getValue(Map<String, Object> params) {
        String value = null;
        // Returns null when params is null, has no "key", or that key was never loaded.
        if (null != params && null != params.get("key")) {
            Object key = params.get("key");
            value = mYzConfig.get(key);
        }
        return value;
    }

    public boolean init(String yzConfig) {
        if (TextUtils.isEmpty(yzConfig)) {
            return false;
        }
        JSONObject yzConfigJson = JsonUtils.parseObject(yzConfig);
        JSONArray sdkList = yzConfigJson.getJSONArray("sdk_list");
        // A missing or empty "sdk_list" leaves the map unchanged but still returns true.
        if (sdkList != null && !sdkList.isEmpty()) {

            for (Object obj : sdkList) {
                if (obj instanceof JSONObject) {
                    JSONObject object = JsonUtils.parseObject(obj.toString());
                    JSONObject extrJson = object.getJSONObject("extr");
                    Map<String, String> map = StringUtil.jsonToMap(extrJson);
                    mYzConfig.putAll(map);
                }
            }
        }
        return true;
    }
}
