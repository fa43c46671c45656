/*
 * Reports WebView page loads: start, success, or failure with an error code, a description and the
 * failing URL.
 */
package com.galratix.android.lib.auth.listener;

public interface WebViewEventListener {
    void onWebViewLoadStart(String url);

    void onWebViewLoadSuccess(String url);

    void onWebViewLoadFail(int errorCode, String description, String failingUrl);
}
