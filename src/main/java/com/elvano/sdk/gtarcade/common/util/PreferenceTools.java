/*
 * Thin helpers over SharedPreferences in private mode. The create* and getSave* methods take the
 * file name from the caller. The shorter save* and get* methods pick between two fixed files,
 * using the important one only when the flag is true, and the overloads without a flag use the
 * normal file. Every write uses commit, so it finishes before returning and its boolean reports
 * success.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import java.util.Set;

/**
 * 本地保存类
 */
public final class PreferenceTools {
    private final static String PREFERENCE_NORMAL = "yz_grarcade_normal";
    private final static String PREFERENCE_IMPORTANT = "yz_grarcade_important";
    
    /**
     * Each call opens the named file and commits a single key.
     */
    public static boolean createSaveString(Context context, String preferenceName, String key, String value) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    
    public static boolean createSaveBoolean(Context context, String preferenceName, String key, boolean value) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
    
    public static boolean createSaveInt(Context context, String preferenceName, String key, int value) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
    
    public static boolean createSaveLong(Context context, String preferenceName, String key, long value) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean createSaveStringSet(Context context, String preferenceName, String key, Set<String> value) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putStringSet(key, value).commit();
    }

    
    /**
     * Missing keys read as defaults: an empty string here, false for booleans, -1 for ints and 0
     * for longs. A stored -1 or 0 therefore looks the same as a missing key.
     */
    public static String getSaveString(Context context, String preferenceName, String key) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getString(key, "");
    }
    
    public final static boolean getBoolean(Context context, String preferenceName, String key) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getBoolean(key, false);
    }
    
    public final static int getInt(Context context, String preferenceName, String key) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getInt(key, -1);
    }
    
    /**
     * The primitive long from SharedPreferences is boxed into the Long result, so it is never
     * null.
     */
    public static Long getSaveLong(Context context, String preferenceName, String key) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * defValues comes back unchanged when the key is absent; callers should not modify the set
     * that SharedPreferences returns.
     */
    public static Set<String> getSaveStringSet(Context context, String preferenceName, String key, Set<String> defValues) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getStringSet(key, defValues);
    }

    
    /**
     * Reads from the normal file; pass important as true to read the other one.
     */
    public final static String getString(Context context, String key) {
        return getString(context, key, false);
    }
    
    public final static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }
    
    public final static int getInt(Context context, String key) {
        return getInt(context, key, false);
    }
    
    /**
     * The flag must match the one used when saving, because the two files hold separate keys.
     */
    public final static String getString(Context context, String key, boolean important) {
        return context.getSharedPreferences(important ? PREFERENCE_IMPORTANT : PREFERENCE_NORMAL, Context.MODE_PRIVATE).getString(key, "");
    }
    
    public final static boolean getBoolean(Context context, String key, boolean important) {
        return context.getSharedPreferences(important ? PREFERENCE_IMPORTANT : PREFERENCE_NORMAL, Context.MODE_PRIVATE).getBoolean(key, false);
    }
    
    public final static int getInt(Context context, String key, boolean important) {
        return context.getSharedPreferences(important ? PREFERENCE_IMPORTANT : PREFERENCE_NORMAL, Context.MODE_PRIVATE).getInt(key, -1);
    }
    
    
    /**
     * Writes to the normal file.
     */
    public static boolean saveString(Context context, String key, String value) {
        return saveString(context, key, value, false);
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        return saveBoolean(context, key, value, false);
    }

    public static boolean saveInt(Context context, String key, int value) {
        return saveInt(context, key, value, false);
    }
    
    public static boolean saveString(Context context, String key, String value, boolean important) {
        return context.getSharedPreferences(important ? PREFERENCE_IMPORTANT : PREFERENCE_NORMAL, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    
    public static boolean saveBoolean(Context context, String key, boolean value, boolean important) {
        return context.getSharedPreferences(important ? PREFERENCE_IMPORTANT : PREFERENCE_NORMAL, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
    
    public static boolean saveInt(Context context, String key, int value, boolean important) {
        return context.getSharedPreferences(important ? PREFERENCE_IMPORTANT : PREFERENCE_NORMAL, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Only the normal file is cleared, and apply writes asynchronously with no result; values in
     * the important file survive.
     */
    public static void clear(Context context) {
        context.getSharedPreferences(PREFERENCE_NORMAL, Context.MODE_PRIVATE).edit().clear().apply();
    }

}
