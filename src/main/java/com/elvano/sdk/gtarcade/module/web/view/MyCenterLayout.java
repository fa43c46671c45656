/*
 * Builds a white layout with a WebTitleLayout along the top and a WebView filling the space below
 * it. The host loads pages through getWebView and sets the heading with setTitleText. The back and
 * close listeners are kept in fields and handed to the title bar together, so their setters may be
 * called in either order.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The personal centre page: the web title bar (back, title, close) above a WebView.
 */
public class MyCenterLayout extends RelativeLayout {
    /**
     * This id is given to the title bar only so that the WebView's BELOW rule can refer to it.
     */
    private static final int ID_TITLE = 0x7f0a0001;
    private final WebTitleLayout mTitle;
    private final WebView mWebView;
    private OnClickListener mBack;
    private OnClickListener mClose;

    public MyCenterLayout(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        mTitle = new WebTitleLayout(context);
        mTitle.setId(ID_TITLE);
        mTitle.setLeftVisible(true, true, false, false);
        mTitle.setRightVisible(false, false, false);
        addView(mTitle);
        mWebView = new WebView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Without this rule, RelativeLayout would stack the WebView over the title bar from the
        // top edge.
        params.addRule(BELOW, ID_TITLE);
        addView(mWebView, params);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setTitleText(String title) {
        mTitle.setTitle(title);
    }

    public void setBackClickListener(OnClickListener listener) {
        mBack = listener;
        // Both stored listeners go in on every call, so setting one keeps the one set earlier. A
        // listener not yet set is passed as null.
        mTitle.setLeftListener(mClose, mBack, null, null);
    }

    public void setCloseClickListener(OnClickListener listener) {
        mClose = listener;
        mTitle.setLeftListener(mClose, mBack, null, null);
    }
}
