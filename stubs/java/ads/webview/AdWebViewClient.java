/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdWebViewClient, outside SDK, not rebuilt): the ad web view's client, by kind; called members only. */
package ads.webview;

import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    public AdWebViewClient(Object owner, int kind) {
    }
}
