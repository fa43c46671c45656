/*
 * Routes a WebView's page events to the owning bridge session. A finished page passes its URL to a
 * kind-5 bridge action, a started page resets the session's loadFinished flag, and override
 * decisions go to a kind-4 message queue.
 */
package ads.webview;

import actions.BridgeAction;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import handlers.MessageQueue;

public class PageEventClient extends BaseWebViewClient {
    public final BridgeSession owner;

    public PageEventClient(BridgeSession bridgeSession) {
        super(bridgeSession);
        this.owner = bridgeSession;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        BridgeAction action = new BridgeAction(owner, 5);
        action.handleUrl(url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        owner.loadFinished = false;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return new MessageQueue(owner, 4).shouldOverride(request);
    }
}
