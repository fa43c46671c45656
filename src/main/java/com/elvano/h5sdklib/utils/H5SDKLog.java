/*
 * Writes debug logs under the tag "H5SDK" while isShowLog is true. initClientLog does nothing.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Log of the H5 SDK.
 */
public class H5SDKLog {
    private static final String TAG = "H5SDK";
    public static boolean isShowLog = true;

    public static void initClientLog(Activity activity) {
    }

    public static void d(String msg) {
        if (isShowLog) {
            // Appending "" makes a null message print as "null".
            Log.d(TAG, msg + "");
        }
    }
}
