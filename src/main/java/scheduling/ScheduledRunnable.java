/*
 * The DMM GAMES web view's page-load timeout (kind 25), posted by
 * com.cocos.lib.DispatchingWebViewClient: it stops the load and reports it as a timed-out error
 * through the same client.
 */
package scheduling;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ScheduledRunnable implements Runnable {
    private final Object owner;
    private final int kind;
    private final View view;

    public ScheduledRunnable(Object owner, int kind, View view) {
        this.owner = owner;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 25) {
            WebView webView = (WebView) view;
            webView.stopLoading();
            ((WebViewClient) owner).onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "Timeout", webView.getUrl());
        }
    }
}
