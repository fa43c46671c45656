/*
 * Loads the game's base settings once from an asset JSON object into a string map and answers
 * lookups from it. Loading happens on the first init that has a context, or lazily on the first
 * lookup using the module manager's activity. Every value is kept as its optString text, so
 * numbers and nested objects come back as strings. The op id is not taken from this map but asked
 * of ElvanoHandler.
 */
package com.elvano.bcore.module.config;

import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.elvano.ElvanoHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's base settings, from the asset bcore_config.json ("yz_game_id", "osdk_conf_id",
 * "scheme_id", "sp_url_type", ...). The op id lives in the elvano module's config.
 */
public class ConfigHandler {
    private Map<String, String> mConfig;

    public static ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ConfigHandler mInstance = new ConfigHandler();
    }

    private ConfigHandler() {
    }

    public synchronized void init(Context context) {
        // Once the map exists, even as an empty map after a failed read, the asset is never read
        // again; a null context leaves it null so a later call can try again.
        if (mConfig != null || context == null) {
            return;
        }
        // Created before reading, so a failed or partial read leaves whatever keys were already
        // put, and later lookups fall back to their defaults.
        mConfig = new HashMap<String, String>();
        try {
            InputStream in = context.getAssets().open("bcore_config.json");
            // available() sizes the buffer and a single read fills it; the string uses only the
            // bytes actually read, and a -1 count becomes 0.
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            in.close();
            JSONObject json = new JSONObject(new String(bytes, 0, Math.max(read, 0), "UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mConfig.put(key, json.optString(key));
            }
        } catch (Exception e) {
            BCoreLog.w("read bcore_config.json failed: " + e);
        }
    }

    public String getConfigInfo(String key, String def) {
        // Each lookup first tries init with the current activity; while no activity exists the map
        // stays null and def is returned.
        init(BCoreModuleManager.getInstance().getActivity());
        String value = mConfig == null ? null : mConfig.get(key);
        return value == null ? def : value;
    }

    public String getGameId() {
        return getConfigInfo("yz_game_id", "");
    }

    public String getOpId() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", "opid");
        String opId = ElvanoHandler.getInstance().getValue(params);
        // A null from ElvanoHandler becomes "".
        return opId == null ? "" : opId;
    }

    /** Module function: the value of params "key", or null when it is not set. */
    public String getValue(Map<String, Object> params) {
        Object key = params == null ? null : params.get("key");
        // A non-string key is turned into text with String.valueOf, and a missing key or setting
        // gives null.
        return key == null ? null : getConfigInfo(String.valueOf(key), null);
    }
}
