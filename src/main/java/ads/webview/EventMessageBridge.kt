/*
 * Adds a JavaScript-callable switch that turns on event messaging for the session, but only when
 * the caller supplies the session token.
 */
package ads.webview

import android.webkit.JavascriptInterface

class EventMessageBridge(val eventSession: BridgeSession) : JsMessageBridge(eventSession) {
    @JavascriptInterface
    fun enable_event_messaging(token: String) {
        if (token == eventSession.token) {
            eventSession.eventMessagingEnabled = true
        }
    }
}
