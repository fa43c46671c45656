/*
 * Writes debug, error, info and warning messages to the Android log, each guarded by the shared
 * isShowLog switch. Every call passes the common TAG prefix and the caller's tag to a_2.g and uses
 * the result as the log tag.
 */
package com.elvano.adsdk.util;

import android.util.Log;

import com.huawei.hms.activity.a_2;

/**
 * 日志相关
 */
public class AdLog {

    public static final String TAG = "CommAdSDKOver: ";
    /**
     * Public and mutable; setting it to false silences every method here.
     */
    public static boolean isShowLog = true;


    public static void d(String TAG, String msg) {
        if (isShowLog) {
            // Appending "" turns a null message into the text "null".
            Log.d(a_2.g(AdLog.TAG, TAG), msg + "");
        }
    }

    public static void e(String TAG, String msg) {
        if (isShowLog) {
            Log.e(a_2.g(AdLog.TAG, TAG), msg + "");
        }
    }


    public static void i(String TAG, String msg) {
        if (isShowLog) {
            Log.i(a_2.g(AdLog.TAG, TAG), msg + "");
        }
    }

    public static void w(String TAG, String msg) {
        if (isShowLog) {
            Log.w(a_2.g(AdLog.TAG, TAG), msg + "");
        }
    }


}
