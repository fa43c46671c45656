/*
 * A static logging wrapper around android.util.Log. d, e, i, v and w log only when allowLog is
 * set; debugLog logs only when debugLog is set. Both flags start false, and initAdLog turns both
 * on when a content provider reports a value containing "all". Every call builds its tag by
 * reading the caller's stack frame through genTag and control, giving "Gtarcade
 * method(file:line)". showLargeLog splits long text into chunks and sends them through i, so it
 * obeys allowLog too.
 */
package com.elvano.sdk.gtarcade.module.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class GtaLog {

    /**
     * Public and static, so any code can also flip these flags directly.
     */
    public static boolean debugLog=false;
    public static boolean allowLog = false;
    private static String logTag = "Gtarcade ";

    /**
     * Appends "method(file:line)" for the given frame, or "no ele" when the frame is null.
     */
    private static void control(StringBuffer sbuf, StackTraceElement ste) {
        if (ste == null) {
            sbuf.append("no ele");
            return;
        }
        String methodName = ste.getMethodName();
        String fileName = ste.getFileName();
        int lineNo = ste.getLineNumber();
        sbuf.append(methodName);
        sbuf.append("(");
        sbuf.append(fileName);
        sbuf.append(":");
        sbuf.append(lineNo);
        sbuf.append(")");
    }

    public static void d(String msg) {
        if (allowLog) {
            // A null message is replaced by a fixed placeholder rather than passed to Log.
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void debugLog(String msg) {
        if (debugLog) {
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String msg) {
        if (allowLog) {
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    private static String genTag() {
        // The fixed index takes the frame a set number of levels above genTag, which is meant to
        // be the code that called the log method. A call that adds a level, such as i being called
        // from showLargeLog, moves the tag one frame up to showLargeLog.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        StringBuffer sbuf = new StringBuffer(logTag);
        control(sbuf, ste);
        return sbuf.toString();
    }

    private void genTagTest() {
        StringBuilder sbuf = new StringBuilder();
        for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            sbuf.append("\tat ");
            sbuf.append(ste.toString());
            sbuf.append("\n");
        }
        Log.d(logTag, sbuf.toString());
    }

    public static void i(String msg) {
        if (allowLog) {
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void initAdLog(Context context) {

        Cursor cursor = null;
        String content;

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = null;

        // A failed query only logs a warning and leaves cursor null, so both flags keep their
        // current values.
        try{
            uri = Uri.parse("content://com.elvano.bcore.control/info/1");
            cursor = contentResolver.query(uri, null, null, null, null);
        }catch(Exception e){
            Log.w("读取外部控制数据", "init client log Exception: " + e.toString());
        }

        // Only the first row's "bcore_log" column is read, and an absent or empty result changes
        // nothing.
        if (cursor != null && cursor.getCount() > 0) {

            content = null;
            if (cursor.moveToNext()) {
                content = cursor.getString(cursor.getColumnIndex("bcore_log"));
            }
            Log.i("initGtaLog", "GtaLog info: "+ content);

            // Any value that contains "all", such as "all" or "allow", enables both flags. Nothing
            // here turns them off again.
            if (!TextUtils.isEmpty(content) && content.contains("all")) {
                Log.i("initGtaLog", "打开调试日志");
                debugLog = true;
                allowLog = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * limit must be positive and msg must not be null, unlike the other methods. For a length of
     * 250 and a limit of 100: chars 0 to 100 are logged, then the call recurses on the 150-char
     * rest, which logs 100 more and then the last 50.
     */
    public static void showLargeLog(String msg, int limit) {
        if (msg.length() > limit) {
            i(msg.substring(0, limit));
            if ( (msg.length() - limit) > limit) {
                showLargeLog(msg.substring(limit,msg.length()),limit);
            } else {
                i(msg.substring(limit,msg.length()));
            }
        } else {
            i(msg);
        }
    }

    public static void v(String msg) {
        if (allowLog) {
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String msg) {
        if (allowLog) {
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }
}
