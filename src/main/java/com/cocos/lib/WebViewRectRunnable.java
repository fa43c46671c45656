/*
 * Moves and resizes the CocosWebView registered under viewTag to the stored rectangle, and does
 * nothing if no view has that tag.
 */
package com.cocos.lib;

public final class WebViewRectRunnable implements Runnable {
    public final int viewTag;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    /**
     * Values are captured at construction, so the rectangle applied is the one given when the
     * request was made.
     */
    public WebViewRectRunnable(int viewTag, int x, int y, int width, int height) {
        this.viewTag = viewTag;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        CocosWebView cocosWebView = (CocosWebView) CocosWebViewHelper.webViews.get(viewTag);
        if (cocosWebView != null) {
            int i = width;
            int i2 = height;
            cocosWebView.setWebViewRect(x, y, i, i2);
        }
    }
}
