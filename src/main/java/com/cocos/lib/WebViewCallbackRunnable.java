/*
 * Reports a web view event to CocosWebViewHelper under the view's tag: type 0 passes a script
 * callback message, and any other type passes a load failure message.
 */
package com.cocos.lib;

public final class WebViewCallbackRunnable implements Runnable {
    public final int type;
    public final DispatchingWebViewClient webHolder;
    public final String message;

    public WebViewCallbackRunnable(DispatchingWebViewClient webHolder, String message, int type) {
        this.type = type;
        this.webHolder = webHolder;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The tag comes from the host of the DispatchingWebViewClient, which must be a
                // CocosWebView.
                CocosWebViewHelper._onJsCallback(((CocosWebView) webHolder.host).mViewTag, message);
                return;
            default:
                CocosWebViewHelper._didFailLoading(((CocosWebView) webHolder.host).mViewTag, message);
        }
    }
}
