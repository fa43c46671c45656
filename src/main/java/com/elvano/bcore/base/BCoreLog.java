/*
 * Static helpers that write BCore messages to the Android log, from verbose to error level, under
 * the fixed tag "BCore". A null message is logged as the text "null".
 */
package com.elvano.bcore.base;

import android.util.Log;

/**
 * Log lines of the BCore layer, all under one tag.
 */
public class BCoreLog {
    private static final String TAG = "BCore";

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
