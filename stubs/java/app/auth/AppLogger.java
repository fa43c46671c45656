/* Stand-in for the renamed Play Games SDK logger. */
package app.auth;

import android.util.Log;

import common.LogConfig;

public final class AppLogger {
    public static final LogConfig config = new LogConfig("GamesSdk");

    private AppLogger() {
    }

    public static String formatTag(String tag) {
        return config.tag + "." + tag;
    }

    public static void logDebug(String tag, String message) {
        Log.d(formatTag(tag), message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(formatTag(tag), message, error);
    }

    public static void logException(Exception error) {
        Log.w(formatTag("Task"), "Task failed", error);
    }
}
