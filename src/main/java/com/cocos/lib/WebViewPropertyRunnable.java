/*
 * Applies one boolean setting to the CocosWebView registered under viewTag, skipping the work when
 * no view has that tag: type 0 sets page scaling, type 1 visibility, and any other type a
 * transparent or white background.
 */
package com.cocos.lib;

import android.graphics.Color;
import android.view.View;

public final class WebViewPropertyRunnable implements Runnable {
    public final int type;
    public final int viewTag;
    public final boolean flag;

    public WebViewPropertyRunnable(int viewTag, boolean flag, int type) {
        this.type = type;
        this.viewTag = viewTag;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CocosWebView cocosWebView = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView != null) {
                    cocosWebView.setScalesPageToFit(flag);
                    return;
                }
                return;
            case 1:
                CocosWebView cocosWebView2 = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView2 != null) {
                    // GONE, unlike INVISIBLE, also removes the view from layout.
                    cocosWebView2.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
                return;
            default:
                CocosWebView cocosWebView3 = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
                if (cocosWebView3 != null) {
                    cocosWebView3.setBackgroundColor(flag ? Color.TRANSPARENT : Color.WHITE);
                    // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the view is drawn in software
                    // after its background changes.
                    cocosWebView3.setLayerType(1, null);
                }
        }
    }
}
