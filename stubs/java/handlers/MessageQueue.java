/** Stand-in for an AdColony SDK internal (renamed handlers.MessageQueue, outside SDK, not rebuilt): routes a session's page requests; plain, the web view loads them itself. */
package handlers;

import ads.webview.BridgeSession;
import android.webkit.WebResourceRequest;

public class MessageQueue {
    public MessageQueue(BridgeSession session, int kind) {
    }

    public boolean shouldOverride(WebResourceRequest request) {
        return false;
    }
}
