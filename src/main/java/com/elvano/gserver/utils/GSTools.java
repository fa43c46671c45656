/*
 * Keeps a per-install device id and a saved update time in the private "gserver_tools"
 * preferences. The id is made and stored on the first call, and every later call returns the
 * stored value.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device id of this install and the time (seconds) of the last role upload, kept in preferences.
 */
public final class GSTools {
    private static final String PREF = "gserver_tools";

    private GSTools() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        String id = prefs(context).getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static long getUpdateTime(Context context) {
        // This is 0 until saveUpdateTime has run once.
        return prefs(context).getLong("update_time", 0);
    }

    public static void saveUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("update_time", time).apply();
    }
}
