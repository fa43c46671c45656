/*
 * Stand-in for the Cocos engine's in-game web view: a WebView placed over the game view by rect.
 */
package com.cocos.lib;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class CocosWebView extends WebView {
    public static final String TAG = "CocosWebView";
    public int mViewTag;
    public String mJSScheme = "";

    public CocosWebView(Context context, int viewTag) {
        super(context);
        mViewTag = viewTag;
        getSettings().setJavaScriptEnabled(true);
    }

    public void setJavascriptInterfaceScheme(String scheme) {
        mJSScheme = scheme == null ? "" : scheme;
    }

    public void setScalesPageToFit(boolean scalesPageToFit) {
        getSettings().setSupportZoom(scalesPageToFit);
    }

    public void setWebViewRect(int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
