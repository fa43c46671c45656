/*
 * Reads and writes strings and longs in the private SharedPreferences file collect_sp_name. Writes
 * use apply, so they reach disk in the background but later reads in the same process see them at
 * once. A missing key reads as "" or 0, so callers cannot tell it apart from a stored empty string
 * or zero.
 */
package com.elvano.bcore.module.collect.utils;

import android.content.Context;

/**
 * 采集模块本地存储（collect_sp_name）：token、过期时间、设备指纹
 */
public class SPTools {

    private static final String SP_NAME = "collect_sp_name";

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }
}
