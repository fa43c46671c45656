/* Stand-in for a renamed, shrinker-merged library helper (ads.webview.AdLogger): only the layout-param builders the account and refund screens call. */
package ads.webview;

import android.widget.RelativeLayout;

public final class AdLogger {
    private AdLogger() {
    }

    /** Writes one library log line to logcat (level and channel as the callers give them). */
    public static void log(int level, int channel, String message, boolean flag) {
        android.util.Log.println(android.util.Log.DEBUG, "AdLogger", message);
    }

    /** RelativeLayout params of the given size with one parent rule (e.g. CENTER_IN_PARENT). */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /** The same builder under the name the bind screens use. */
    public static RelativeLayout.LayoutParams createRuleParams(int width, int height, int rule) {
        return createLayoutParams(width, height, rule);
    }

    /** Puts the status flag into the result and sends it as the reply to the request: plain, sends nothing. */
    public static void replyStatus(JsonMessage result, String key, boolean value, ServiceRequest request, JsonMessage reply) {
    }
}
