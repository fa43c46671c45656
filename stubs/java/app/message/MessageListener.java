/** Stand-in for an androidx.webkit internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.message;

import android.net.Uri;
import android.webkit.WebView;

import app.core.JsReplyProxyAdapter;

public interface MessageListener {
    void onPostMessage(WebView view, WebMessageData message, Uri sourceOrigin, boolean isMainFrame, JsReplyProxyAdapter replyProxy);
}
