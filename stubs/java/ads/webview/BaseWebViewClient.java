/** Stand-in for an AdColony SDK internal (renamed ads.webview.BaseWebViewClient, outside SDK, not rebuilt): the base client of a session's web view; plain. */
package ads.webview;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    public BaseWebViewClient(BridgeSession session) {
    }
}
