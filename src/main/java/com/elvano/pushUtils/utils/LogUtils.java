/*
 * Android log wrappers that write every level under one shared tag, which is "push" until init
 * replaces it.
 */
package com.elvano.pushUtils.utils;

import android.util.Log;

/**
 * 推送日志
 */
public class LogUtils {

    private static String TAG = "push";

    public static void init(String tag) {
        // The tag is static, so a new tag applies to every later log call from any class.
        TAG = tag;
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
