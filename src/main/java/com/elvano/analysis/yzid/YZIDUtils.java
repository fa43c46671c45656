/*
 * Reads the platform ANDROID_ID setting, returning an empty string when it is null or when the
 * lookup throws anything.
 */
package com.elvano.analysis.yzid;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备id工具
 */
public class YZIDUtils {

    public static String getANDROID_ID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }
}
