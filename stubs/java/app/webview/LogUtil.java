/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(int level, int channel, String message, boolean flag) {
    }
}
