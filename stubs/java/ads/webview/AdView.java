/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdView, outside SDK, not rebuilt): a banner ad's web view; called members only. */
package ads.webview;

import android.content.Context;

public class AdView extends AdWebView {
    public AdView(Context context) {
        super(context);
    }

    public static void release(AdView adView) {
    }
}
