/*
 * Wraps Android logging behind two static switches: allowDebug gates d and v, and allowLog gates i
 * and w, while e always writes. Both switches start false and are turned on only by initAdLog.
 * initAdLog reads a bcore_log value from a content provider and enables both switches when that
 * value contains "all". The gated methods prefix the tag with "analysis: " and log the text "msg
 * is empty" in place of a null message.
 */
package com.elvano.analysis;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * log日志
 */
public class AnalysisLog {

    public static boolean allowDebug = false;

    public static boolean allowLog = false;

    private static String logTag = "analysis";

    private static int LOG_MAXLENGTH = 2000;

    public static void d(String tag, String msg) {

        if (allowDebug) {

            Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);

        }
    }

    public static void e(String tag, String msg) {

        // Messages longer than p are cut into p-sized pieces, each logged under the tag plus its
        // index. For example, 4500 characters log 0–2000 as tag0 and 2000–4000 as tag1, then the
        // 4000–4500 remainder under the plain tag.
        int p = LOG_MAXLENGTH;
        int length = msg.length();

        // long messages are split into chunks of LOG_MAXLENGTH, at most 100 of them
        for (int i = 0, start = 0, end = p; i < 100; i++) {

            if (length > end) {

                Log.e(tag + i, msg.substring(start, end));

                start = end;
                end = end + p;
            } else {

                Log.e(tag, msg.substring(start, length));

                break;
            }

        }
    }

    public static void i(String tag, String msg) {

        if (allowLog) {

            Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);

        }
    }

    public static void initAdLog(Context context) {

        String info = null;
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;

        try {

            Uri uri = Uri.parse("content://com.elvano.bcore.control/info/1");

            cursor = resolver.query(uri, null, null, null, null);

        } catch ( Exception e ) {

            Log.w("analysis 读取外部控制数据", "init client log Exception: " + e.toString());
        }

        // The cursor stays null if the query threw or no provider answered; both switches then
        // keep their current values.
        if (null != cursor) {

            try {
            if (cursor.getCount() > 0) {

                // Only the first row is read.
                if (cursor.moveToNext()) {

                    info = cursor.getString(cursor.getColumnIndex("bcore_log"));

                }
                Log.i("analysis initAdLog", "ad logcontrol info: " + info);

                // Any value containing "all", such as "log_all", switches on both debug and
                // info/warn output.
                if (!TextUtils.isEmpty(info) && info.contains("all")) {

                    Log.i("analysis initAdLog", "打开调试日志");

                    allowLog = true;
                    allowDebug = true;
                }
            }
            } finally {
                // The finally block closes the cursor even when reading the column throws.
                cursor.close();
            }
        }
    }

    public static void v(final String tag, final String msg) {

        if (allowDebug) {

            Log.v(logTag + ": " + tag, msg == null ? "msg is empty" : msg);

        }
    }

    public static void w(final String tag, final String msg) {

        if (allowLog) {

            Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);

        }
    }
}
