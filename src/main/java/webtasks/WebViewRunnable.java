/*
 * The DMM GAMES web view's page task (webtasks.WebViewRunnable), run on the UI thread after the
 * page reports a user id (kind 5): the page is reloaded with the new login state.
 */
package webtasks;

import android.webkit.WebView;

public class WebViewRunnable implements Runnable {
    private final WebView webView;
    private final int kind;

    public WebViewRunnable(WebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5 && webView != null) {
            webView.reload();
        }
    }
}
