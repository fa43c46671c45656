/* Stand-in for androidx.webkit's renamed API-28 helper (app.webkit.WebViewApiHelper): called members only. */
package app.webkit;

import android.webkit.WebView;

public final class WebViewApiHelper {
    private WebViewApiHelper() {
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
