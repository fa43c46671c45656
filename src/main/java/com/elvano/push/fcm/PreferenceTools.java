/*
 * Static helpers over SharedPreferences; unless a file name is passed, every read and write uses
 * the private "yzpush" file. Missing keys read as false, an empty string, or -1 for long and int
 * values, so a stored -1 cannot be told apart from an absent one.
 */
package com.elvano.push.fcm;

import android.content.Context;

public final class PreferenceTools {
    public static final boolean getBoolean(Context context, String name) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).getBoolean(name, false);
    }

    /**
     * Writes through commit, which blocks until the change is written and returns whether it
     * succeeded; the other save methods and removeString work the same way.
     */
    public static boolean saveBoolean(Context context, String name, boolean isVisitor) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).edit().putBoolean(name, isVisitor).commit();
    }

    public static final String getString(Context context, String name) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).getString(name, "");
    }

    public static final String getString(Context context, String sp, String name) {
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE).getString(name, "");
    }

    public static final long getLong(Context context, String name) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).getLong(name, -1);
    }

    public static final int getInt(Context context, String name) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).getInt(name, -1);
    }

    public static boolean saveString(Context context, String name, String value) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    public static boolean saveString(Context context, String sp, String name, String value) {
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    public static boolean saveLong(Context context, String name, long value) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).edit().putLong(name, value).commit();
    }

    public static boolean saveInt(Context context, String name, int value) {
        return context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).edit().putInt(name, value).commit();
    }

    /**
     * Uses apply, unlike the other writers, so the clear is asynchronous and reports no result.
     */
    public static void clear(Context context) {
        context.getSharedPreferences("yzpush", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean removeString(Context context, String sp, String name) {
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE).edit().remove(name).commit();
    }
}
