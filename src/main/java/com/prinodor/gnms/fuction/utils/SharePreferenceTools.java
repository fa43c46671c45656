/*
 * Thin static wrappers over one private SharedPreferences file named "gnms_task", reopened through
 * the given Context on every call. Writes use apply, so they reach disk asynchronously, while
 * later reads in the same process already see them.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存每个“每版本执行一次”任务最近执行的版本号，键为任务 id
 */
public class SharePreferenceTools {

    private static final String SP_NAME = "gnms_task";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getSize(Context context) {
        return sp(context).getAll().size();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
