/*
 * Exposes methods that page JavaScript can call through a WebView bridge. Incoming message strings
 * go to BridgeSession.processMessage, and queued outbound messages are returned when the page
 * pulls them. Every method does nothing unless its token equals the session token.
 */
package ads.webview

import android.webkit.JavascriptInterface
import a7.MessageQueue
import org.json.JSONArray

abstract class JsMessageBridge(val session: BridgeSession) {
    @JavascriptInterface
    fun dispatch_messages(msg: String, token: String) {
        if (token == session.token) {
            BridgeSession.processMessage(session, msg)
        }
    }

    @JavascriptInterface
    fun enable_reverse_messaging(token: String) {
        if (token == session.token) {
            session.reverseMessagingEnabled = true
        }
    }

    @JavascriptInterface
    fun pull_messages(token: String): String {
        // A wrong token or an empty queue yields the empty JSON array.
        var msg = "[]"
        if (token == session.token) {
            synchronized(session.lock) {
                if ((session.messageQueue.messages as JSONArray).length() > 0) {
                    if (session.enableMessages) {
                        msg = session.messageQueue.toString()
                    }
                    // The queue is replaced whenever it held messages, so while enableMessages is
                    // false, queued messages are discarded rather than kept.
                    session.messageQueue = MessageQueue(0.toByte(), 5)
                }
            }
        }
        return msg
    }

    @JavascriptInterface
    fun push_messages(msg: String, token: String) {
        if (token == session.token) {
            BridgeSession.processMessage(session, msg)
        }
    }
}
