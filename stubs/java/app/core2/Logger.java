/* Stand-in for the Vungle SDK's renamed log sink (app.core2.Logger, AAR-only): on/off switch, package prefix, and a log call that writes to logcat. */
package app.core2;

import android.util.Log;

import com.vungle.warren.VungleLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class Logger {
    public static final String DEFAULT_PACKAGE_PREFIX = "com.vungle";
    public final AtomicBoolean enabled = new AtomicBoolean(false);

    public void log(VungleLogger.LoggerLevel level, String type, String message, String exceptionClass, String threadId) {
        Log.println(level == VungleLogger.LoggerLevel.DEBUG ? Log.DEBUG : Log.ERROR, "Vungle", type + ": " + message);
    }

    public final AtomicBoolean reportingEnabled = new AtomicBoolean(false);
    public final java.util.concurrent.atomic.AtomicInteger fileLimit = new java.util.concurrent.atomic.AtomicInteger(0);
    public final Storage storage = new Storage();
    public final Sender sender = new Sender();

    /** Writes out pending entries: none are kept here. */
    public void flush() {
    }

    /** Where crash log files are kept: d is the directory (none here). */
    public static class Storage {
        public Object d;
    }

    /** Sends crash log files: nothing is sent here. */
    public static class Sender {
        public void send(java.io.File[] files) {
        }
    }
}
