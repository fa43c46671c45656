/*
 * Combines token events and WebView load events into a single listener type.
 */
package com.galratix.android.lib.auth.listener;

public interface AuthWebViewListener extends TokenEventListener, WebViewEventListener {
}
