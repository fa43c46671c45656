/*
 * Writes debug lines under the tag DataStoreReport, with fixed text in place of a null message.
 */
package com.elvano.data.store.report.util;

import android.util.Log;

/**
 * 数据上报日志
 */
public class SdkLog {

    private static final String TAG = "DataStoreReport";

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "msg is empty" : msg);
    }
}
