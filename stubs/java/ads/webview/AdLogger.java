/*
 * Stand-in for ads.webview.AdLogger, a renamed library internal (an outlined helper). Only the
 * members the project calls are here.
 */
package ads.webview;

import android.widget.RelativeLayout;

public final class AdLogger {
    private AdLogger() {
    }

    /** Layout params of the given size with one rule added. */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /** Same as createLayoutParams. */
    public static RelativeLayout.LayoutParams createRuleParams(int width, int height, int rule) {
        return createLayoutParams(width, height, rule);
    }
}
