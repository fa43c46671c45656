/*
 * Gives each install a stable 16-character random id kept in the default preferences.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class BitmapUpload {
    /** A random id of this install, kept in the default preferences under "device_cookie". */
    public static String getDeviceCookie(Activity activity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String cookie = sp.getString("device_cookie", null);
        if (cookie == null) {
            // The first call strips the hyphens from a random UUID and keeps its first 16 hex
            // characters. Later calls return the saved value.
            cookie = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("device_cookie", cookie).apply();
        }
        return cookie;
    }
}
