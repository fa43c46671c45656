package com.elvano.sdk.refund.common;

import android.content.Context;
import android.util.Log;

/**
 * Refund SDK log. debugLog writes only after initAdLog has run with a debuggable app.
 */
public final class RefundLog {
    private static final String TAG = "RefundSdk";
    private static boolean sDebug = false;

    public static void initAdLog(Context context) {
        sDebug = context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debugLog(String msg) {
        if (sDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
