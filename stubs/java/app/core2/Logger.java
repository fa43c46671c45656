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
}
