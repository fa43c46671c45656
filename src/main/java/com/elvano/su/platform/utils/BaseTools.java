/*
 * Turns an exception into its full stack-trace text for logging, using Android's Log helper.
 */
package com.elvano.su.platform.utils;

import android.util.Log;

public class BaseTools {
    public static String getExceptionInfo(Exception e) {
        return Log.getStackTraceString(e);
    }
}
