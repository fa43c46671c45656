/*
 * Wraps android.util.Log with two switches: allowLog gates error, info and warning output, and
 * allowDebug gates debug and verbose output. Both are off until set directly or by initAdLog.
 * Every message gets the tag prefix "gnms: ", and a null message is replaced by a fixed
 * placeholder so Log never receives null.
 */
package com.prinodor.gnms.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * GNMS 日志工具类
 */
public class GNMSLog {
    private static String logTag = "gnms";
    public static boolean allowLog = false;
    public static boolean allowDebug = false;

    public static void e(String tag, String msg) { // 错误
        if (allowLog) {
            // For tag "Http" the logcat tag becomes "gnms: Http".
            String curTag = logTag + ": " + tag;
            if (msg == null) {
                msg = "msg is empty";
            }
            Log.e(curTag, msg);
        }
    }

    public static void i(String tag, String msg) { // 信息
        if (allowLog) {
            String curTag = logTag + ": " + tag;
            if (msg == null) {
                msg = "msg is empty";
            }
            Log.i(curTag, msg);
        }
    }

    public static void w(String tag, String msg) { // 警告
        if (allowLog) {
            String curTag = logTag + ": " + tag;
            if (msg == null) {
                msg = "msg is empty";
            }
            Log.w(curTag, msg);
        }
    }

    /**
     * Debug and verbose follow allowDebug only, so they can be on while allowLog is off, and the
     * reverse.
     */
    public static void d(String tag, String msg) {
        if (allowDebug) {
            String curTag = logTag + ": " + tag;
            if (msg == null) {
                msg = "msg is empty";
            }
            Log.d(curTag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (allowDebug) {
            String curTag = logTag + ": " + tag;
            if (msg == null) {
                msg = "msg is empty";
            }
            Log.v(curTag, msg);
        }
    }

    /**
     * Reads the first row of a fixed content provider URI and turns on both switches if its
     * bcore_log column contains "all". Otherwise, or when the provider returns no cursor or no
     * rows, the switches keep their current values. Any exception is logged as a warning instead
     * of propagating. Its own messages call Log directly, so they appear regardless of the
     * switches.
     */
    public static void initAdLog(Context ctx) {
        ContentResolver contentResolver = ctx.getContentResolver();
        String uriString = "content://com.elvano.bcore.control/info/1";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Uri.parse(uriString), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                String controlValue = null;
                if (cursor.moveToNext()) {
                    controlValue = cursor.getString(cursor.getColumnIndex("bcore_log"));//日志控制字段
                }
                Log.i(logTag + " initAdLog", "ad logcontrol info: " + controlValue);
                if (!TextUtils.isEmpty(controlValue) && controlValue.contains("all")) {
                    Log.i(logTag + " initAdLog", "打开调试日志");
                    allowLog = true;
                    allowDebug = true;
                }
            }

        } catch (Exception ex) {
            Log.w(logTag + " 读取外部控制数据", "init client log Exception: " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
