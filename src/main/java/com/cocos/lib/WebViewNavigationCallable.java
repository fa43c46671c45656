/*
 * Answers whether the web view under viewTag can go back (type 0) or forward (any other type),
 * returning false when no view has that tag.
 */
package com.cocos.lib;

import java.util.concurrent.Callable;

/**
 * Callable rather than Runnable so the Boolean result reaches the caller.
 */
public final class WebViewNavigationCallable implements Callable {
    public final int type;
    public final int viewTag;

    public WebViewNavigationCallable(int viewTag, int type) {
        this.type = type;
        this.viewTag = viewTag;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                CocosWebView cocosWebView = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                return cocosWebView != null && cocosWebView.canGoBack();
            default:
                CocosWebView cocosWebView2 = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                return cocosWebView2 != null && cocosWebView2.canGoForward();
        }
    }
}
