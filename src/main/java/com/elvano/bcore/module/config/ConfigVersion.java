/*
 * Looks up SDK part versions by name in an asset JSON array that is parsed on first use and then
 * kept. Each public getter asks for one fixed name. getVersion returns the first matching entry's
 * version, or "" when no entry matches or the asset cannot be read.
 */
package com.elvano.bcore.module.config;

import com.elvano.bcore.base.BCoreModuleManager;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Versions of the SDK parts, from the asset module_version.json: an array of {"name", "version"}.
 */
public class ConfigVersion {
    private JSONArray mVersions;

    public static ConfigVersion getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ConfigVersion mInstance = new ConfigVersion();
    }

    private ConfigVersion() {
    }

    public String getThirdLoginVersion() {
        return getVersion("login");
    }

    public String getThirdPayVersion() {
        return getVersion("pay");
    }

    public String getPluginVersion() {
        return getVersion("plugin");
    }

    public String getFrameVersion() {
        return getVersion("framework");
    }

    private synchronized String getVersion(String name) {
        // A failed read leaves the array null and returns "", so the next call tries again; only a
        // successful parse is cached.
        if (mVersions == null) {
            try {
                // Needs the module manager's activity; a null activity throws, and the exception
                // gives "".
                InputStream in = BCoreModuleManager.getInstance().getActivity().getAssets().open("module_version.json");
                byte[] bytes = new byte[in.available()];
                int read = in.read(bytes);
                in.close();
                mVersions = new JSONArray(new String(bytes, 0, Math.max(read, 0), "UTF-8"));
            } catch (Exception e) {
                return "";
            }
        }
        for (int i = 0; i < mVersions.length(); i++) {
            JSONObject item = mVersions.optJSONObject(i);
            // Entries are scanned in order, so with duplicate names the first wins, and entries
            // that are not objects are skipped.
            if (item != null && name.equals(item.optString("name"))) {
                return item.optString("version");
            }
        }
        return "";
    }
}
