/** Stand-in for a renamed AdColony internal (the ad WebView); plain. */
package ads.webview;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }

    public boolean destroyed;
}
