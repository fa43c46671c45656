/*
 * Writes messages to the Android log under one fixed tag at debug, info, warning or error level.
 * String.valueOf turns a null message into "null".
 */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "framework";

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
