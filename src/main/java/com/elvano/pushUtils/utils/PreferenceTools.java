/*
 * Reads and writes single values in one private SharedPreferences file, whose name is held in a
 * static field and can be changed with init. Getters return fixed defaults for missing keys: an
 * empty string, -1 for int and long, and the caller's default for boolean.
 */
package com.elvano.pushUtils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;

public final class PreferenceTools {
	/**
	 * Every call except the three-argument getString uses this name, so changing it with init
	 * sends all later reads and writes to another file.
	 */
	private static String spName = "utils";
	
	public static void clear(Context context) {
		Editor editor = context.getSharedPreferences(spName,
						Activity.MODE_PRIVATE).edit();
		// apply writes to disk in the background and reports nothing. The save methods use commit,
		// which writes synchronously and returns whether it succeeded.
		editor.clear().apply();
	}

	public final static void init(String name) {
		spName = name;
	}
	
	public final static String getString(Context context, String key) {
		return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getString(key, "");
	}
	public final static int getInt(Context context, String key) {
		return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getInt(key, -1);
	}
	public final static boolean getBoolean(Context context, String key, boolean def) {
		
		return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getBoolean(key, def);
	}
	public final static long getLong(Context context, String key) {
		return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getLong(key, -1L);
	}

	/**
	 * Reads from the named file and ignores spName.
	 */
	public final static String getString(Context context, String name, String key) {
		return context.getSharedPreferences(name, Activity.MODE_PRIVATE).getString(key, "");
	}

	
	public static boolean saveString(Context context, String key, String value) {
		Editor editor = context.getSharedPreferences(spName,
						Activity.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public static boolean saveLong(Context context, String key, long value) {
		Editor editor = context.getSharedPreferences(spName,
				Activity.MODE_PRIVATE).edit();
editor.putLong(key, value);
		return editor.commit();
	}
	
	public static boolean saveInt(Context context, String key, int value) {
		Editor editor = context.getSharedPreferences(spName,
				Activity.MODE_PRIVATE).edit();
editor.putInt(key, value);
		return editor.commit();
	}
	
	public static boolean saveBoolean(Context context, String key, boolean value) {
		Editor editor = context.getSharedPreferences(spName,
				Activity.MODE_PRIVATE).edit();
editor.putBoolean(key, value);
		return editor.commit();
	}

}
