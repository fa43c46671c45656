/*
 * Applies a URL-related command to the CocosWebView registered under viewTag, doing nothing when
 * no view has that tag. Types 0 and the default load url, type 1 runs it as script, and type 2
 * sets it as the JavaScript interface scheme.
 */
package com.cocos.lib;

public final class WebViewLoadRunnable implements Runnable {
    public final int type;
    public final int viewTag;
    public final String url;

    public WebViewLoadRunnable(int viewTag, int type, String url) {
        this.type = type;
        this.viewTag = viewTag;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CocosWebView cocosWebView = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView != null) {
                    cocosWebView.loadUrl(url);
                    return;
                }
                return;
            case 1:
                CocosWebView cocosWebView2 = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView2 != null) {
                    // The javascript: prefix makes url script text rather than an address, e.g.
                    // "foo()" is loaded as "javascript:foo()".
                    cocosWebView2.loadUrl("javascript:" + url);
                    return;
                }
                return;
            case 2:
                CocosWebView cocosWebView3 = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView3 != null) {
                    // Here url carries the scheme string, not a page address.
                    cocosWebView3.setJavascriptInterfaceScheme(url);
                    return;
                }
                return;
            default:
                CocosWebView cocosWebView4 = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView4 != null) {
                    cocosWebView4.loadUrl(url);
                }
        }
    }
}
