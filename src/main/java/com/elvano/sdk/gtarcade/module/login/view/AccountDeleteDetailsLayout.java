/*
 * Builds a fixed-size card that shows account-deletion details in an embedded web page. The
 * constructor runs init, which turns off back navigation and then stacks a bold title above a
 * WebView. Both sit inside a black rounded container, centered at 359 by 200 dp in this
 * RelativeLayout. init also creates the WebView and a hidden WebErrorLayout, and hands them out
 * through getWebView and getErrorLayout, so the code that owns this view loads the content and
 * shows the error screen. Closing is wired through setDetailsCloseClickListener into BaseLayout's
 * close listener.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.web.view.WebErrorLayout;

public class AccountDeleteDetailsLayout extends BaseLayout {

    /**
     * Created in init with GONE visibility and full-parent RelativeLayout params, but not added to
     * any container here; whoever takes it from getErrorLayout attaches it and shows it.
     */
    private WebErrorLayout mWebErrorLayout;
    /**
     * Assigned in init, which the constructor calls, so getWebView returns the built view for any
     * constructed instance.
     */
    private WebView mWebView;

    public AccountDeleteDetailsLayout(Context context) {
        super(context);
        init(context);
    }

    private LinearLayout createContentLayout(Context ctx) {
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        return content;
    }

    private WebErrorLayout createErrorLayout(Context ctx) {
        WebErrorLayout webErrorLayout = new WebErrorLayout(ctx);
        webErrorLayout.setVisibility(GONE);
        // MATCH_PARENT in both directions means that, once attached to a RelativeLayout, the error
        // screen fills the whole parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webErrorLayout.setLayoutParams(layoutParams);
        return webErrorLayout;
    }


    private LinearLayout createParentLayout(Context context) {
        LinearLayout rl = new LinearLayout(context);
        rl.setBackground(new RoundCorner(context, Color.BLACK));
        rl.setOrientation(LinearLayout.VERTICAL);
        return rl;
    }

    private TextView createTextView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // The 14sp size is passed through spToPx and then pxToDp before setTextSize, the same
        // conversion the other text sizes in these layouts use.
        tv.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        tv.setTextColor(0xFF5F5F5F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.pxToDp(context, 10);
        layoutParams.gravity = Gravity.CENTER;
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    public WebErrorLayout getErrorLayout() {
        return mWebErrorLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }


    public void init(Context context) {
        setEnableBack(false);
        setCloseLoginMsg("账号删除详情页");
        LinearLayout linearLayout = createParentLayout(context);
        // The card has a fixed 359 by 200 dp size, and the two centering rules put it in the
        // middle of this RelativeLayout whatever the screen size.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 359 ), LayoutUtils.dpToPx(context, 200));
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        TextView tvTitle = new CustomTextView(context);
        tvTitle.setText(Tools.getString(context, "account_delete_details"));
        tvTitle.setTextColor(0xFF5B5A70);
        tvTitle.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 20)));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        tvParams.topMargin = LayoutUtils.dpToPx(context, 15);
        // Insets the WebView 20 dp on each side and 15 dp above and below, so it sits below the
        // title inside the card.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lineParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        lineParams.rightMargin = LayoutUtils.dpToPx(context, 20);
        lineParams.topMargin = LayoutUtils.dpToPx(context, 15);
        lineParams.bottomMargin = LayoutUtils.dpToPx(context, 15);
        mWebView = createWebView(context);
        mWebErrorLayout = createErrorLayout(context);
        // The order of the addView calls sets the vertical order in the card: title first, then
        // the WebView.
        linearLayout.addView(tvTitle, tvParams);
        linearLayout.addView(mWebView, lineParams);
        addView(linearLayout, rlParams);
    }

    public WebView createWebView(Context ctx) {
        WebView webView = new WebView(ctx);
        final WebSettings settings = webView.getSettings();
        // The user agent comes from OtherUtils with every "Linux" replaced by "Android", because
        // replaceAll rewrites each match and not just the first.
        settings.setUserAgentString(OtherUtils.getUserAgent(ctx).replaceAll("Linux", "Android"));
        settings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // With wide viewport and overview mode on, the page lays out at its own viewport width and
        // is zoomed out to fit the 359 dp card.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return webView;
    }

    /**
     * Only forwards to BaseLayout's setOnCloseListener; BaseLayout decides when that listener
     * fires.
     */
    public void setDetailsCloseClickListener(OnCloseListener listener){
        setOnCloseListener(listener);
    }

}
