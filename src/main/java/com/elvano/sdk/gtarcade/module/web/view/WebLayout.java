/*
 * Assembles a browser screen in a RelativeLayout: a title bar with a fixed id, a WebView and an
 * error page both anchored below that id, and a looping loading spinner centred over everything.
 * init builds the four children and adds them in order, so later ones draw over earlier ones. The
 * error page starts GONE. The remaining public methods forward to the title bar, spinner, WebView
 * or error page, so callers drive the whole screen through this one object.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;

public class WebLayout extends RelativeLayout {

    /**
     * Both BELOW rules in createErrorLayout and createWebView point at this id, so the title bar
     * must carry it for those views to sit underneath.
     */
    private final int ID_TITLE = 0x01;

    private ProgressBar mProgressBar;

    private WebErrorLayout mWebErrorLayout;

    private WebTitleLayout mWebTitle;

    private WebView mWebView;

    public WebLayout(Context context) {
        super(context);
        init(context);
    }

    private WebErrorLayout createErrorLayout(Context context) {
        WebErrorLayout errorLayout = new WebErrorLayout(context);
        errorLayout.setVisibility(View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE);
        errorLayout.setLayoutParams(layoutParams);
        return errorLayout;
    }

    private void init(Context context) {
        mWebTitle = createWebTitle(context);
        mWebTitle.setId(ID_TITLE);

        mWebView = createWebView(context);

        mProgressBar = createProgressBar(context);

        mWebErrorLayout = createErrorLayout(context);

        addView(mWebTitle);
        // Add order sets drawing order. The spinner comes after the WebView so it appears over the
        // page. The error page comes last, so when it is made visible it covers the WebView in the
        // same area below the title.
        addView(mWebView);
        addView(mProgressBar);
        addView(mWebErrorLayout);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(0xFFFFFFFF);
    }

    public ProgressBar createProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Six frames at 100ms each, with one-shot disabled, repeat every 600ms.
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(false);
        animation.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading1"), 100);
        animation.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading2"), 100);
        animation.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading3"), 100);
        animation.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading4"), 100);
        animation.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading5"), 100);
        animation.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading6"), 100);
        progressBar.setIndeterminateDrawable(animation);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole layout, title area included, rather than only below the title.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

    public WebTitleLayout createWebTitle(Context context) {
        return new WebTitleLayout(context);
    }

    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE);
        webView.setLayoutParams(layoutParams);
        return webView;
    }

    public WebErrorLayout getErrorLayout() {
        return mWebErrorLayout;
    }

    public ImageView getRightImageView() {
        return mWebTitle.getRightImageView();
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Returns true when the title bar's left group handled the press through its back or close
     * listener, and false otherwise.
     */
    public boolean onBackPressed() {
        return mWebTitle.onBackPressed();
    }

    public void setLeftClickListener(View.OnClickListener closeListener, View.OnClickListener backListener,View.OnClickListener refreshListener, View.OnClickListener forwardListener) {
        mWebTitle.setLeftListener(closeListener, backListener,refreshListener,forwardListener);
    }

    public void setLeftLayout() {
        // Shows back, refresh and forward, and hides close.
        mWebTitle.setLeftVisible(true, false,true,true);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void setRightClickListener(View.OnClickListener clickListener, View.OnClickListener closeListener) {
        mWebTitle.setRightClickListener(clickListener, closeListener);
    }

    public void setRightImage(Drawable drawable, boolean visible) {
        mWebTitle.setRightDrawable(drawable, visible);
    }

    public void setRightLayout(boolean imageVisible, boolean textVisible, boolean closeVisible) {
        mWebTitle.setRightVisible(imageVisible, textVisible, closeVisible);
    }

    public void setRightText(String text, boolean visible) {
        mWebTitle.setRightText(text, visible);
    }

    public void setTitleText(String title) {
        mWebTitle.setTitle(title);
    }

    public void showProgressBar(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no space.
        mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles only the whole left group and the title text; the individual icons keep whatever
     * visibility setVisible gave them.
     */
    public void setLeftLayout(boolean backVisible, boolean titleVisible) {
        mWebTitle.setLeftLayoutVisible(backVisible);
        mWebTitle.setTitleVisible(titleVisible);
    }

}
