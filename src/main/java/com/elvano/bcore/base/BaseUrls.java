package com.elvano.bcore.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sections of the asset base_config.json, by module name ("MelleRel", "Collect", "Analysis", ...).
 * The file is read once.
 */
public class BaseUrls {
    private JSONObject mConfig;

    public static BaseUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final BaseUrls mInstance = new BaseUrls();
    }

    private BaseUrls() {
    }

    /** Returns null when the file or the section is missing. */
    public synchronized JSONObject getUrlConfig(Context context, String module) {
        if (mConfig == null && context != null) {
            try {
                mConfig = new JSONObject(BCoreModuleManager.readAsset(context, "base_config.json"));
            } catch (Exception e) {
                BCoreLog.w("read base_config.json failed: " + e);
                return null;
            }
        }
        return mConfig == null ? null : mConfig.optJSONObject(module);
    }
}
