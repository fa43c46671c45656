// Stand-in for the attribution library's renamed logger (an outside SDK, not rebuilt): formats and
// writes to logcat.
package app.sdk.helpers;

import android.util.Log;

import java.util.Locale;

public class SdkLogger {
    public boolean logLevelLocked;
    public int logLevel = 3;
    public boolean isProductionEnvironment;

    /**
     * Logs every call regardless of logLevel or isProductionEnvironment, unlike the library's
     * logger, which drops messages below its level.
     */
    private void print(int priority, String format, Object... args) {
        Log.println(priority, "Attribution", args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    public void log(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public void verbose(String format, Object... args) {
        print(Log.VERBOSE, format, args);
    }

    public void debug(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public void info(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public void warn(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public void error(String format, Object... args) {
        print(Log.ERROR, format, args);
    }
}
