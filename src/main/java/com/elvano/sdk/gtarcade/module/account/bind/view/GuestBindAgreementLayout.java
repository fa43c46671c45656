/*
 * Builds a centered, rounded panel that shows a web page in a WebView above a two-button bar, with
 * a "disagree" button on the left and an "agree" button on the right. The constructor first runs
 * initSize, which picks pixel sizes from Tools.screenOrientation() and the device language. It
 * then runs init, which places the panel using those sizes and calls createLinearLayout to build
 * the bar (kept in mBottom) and the WebView (kept in mWebView). The page URL comes from
 * SdkManager, keyed by a language value held in SdkConfig. Callers wire the two buttons through
 * setOnAgreeButtonListener and setOnRefuseButtonListener once construction has finished.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.UserAgreementBottomBotton;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

public class GuestBindAgreementLayout extends BaseLayout {
    public LinearLayout parentLayout;
    public WebView mWebView;
    private UserAgreementBottomBotton mBottom;
    private int widthLayout;
    private int heigthLayout;
    private int leftRightMargin;
    private int agreeBoxBottomMargin;
    private int agreementBottomMargin;
    private int sealBackgroundWidth;
    private int sealBackgroundHeigth;
    private int titleTopMargin;
    private final int ID_BOTTOM_BUTTON = 1;
    private final int ID_TITLE = 2;
    private final int ID_AGREE_BOX = 3;
    private final int ID_PRIVACY_POLICY = 4;
    private int titleMaxLines;

    /**
     * initSize must run before init, because init and createLinearLayout size the panel and the
     * button bar from widthLayout and heigthLayout. If the order were swapped, both sizes would
     * still be 0 and the panel would collapse.
     */
    public GuestBindAgreementLayout(Context context) {
        super(context);
        initSize(context);
        init(context);
    }

    private View createLinearLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackground(new RoundCorner(0xCC030410, 32));
        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        // The id lets createWebView anchor the WebView above the bar with RelativeLayout.ABOVE.
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "disagree"));
        mBottom.setRightText(Tools.getString(context, "agree"));
        RelativeLayout.LayoutParams bottomParams =
                new RelativeLayout.LayoutParams(
                        widthLayout, LayoutUtils.dpToPx(context, 50));
        // The bar is widthLayout wide and a fixed 50dp tall, pinned to the panel's bottom edge.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(mBottom, bottomParams);
        mWebView = createWebView(context);
        // The language here is the value of the InitConfig from SdkConfig, not the device language
        // that initSize reads.
        InitConfig po = SdkConfig.getInstance().getBindRegisteredAccountPrivacy();
        String lang = po.getValue();
        String switchUrl =
                SdkManager.getInstance().getBindAccountPrivacyUrl(lang, context);
        GtaLog.d("actualUrl:" + switchUrl);
        // With an empty URL nothing is loaded, and the transparent WebView leaves the panel
        // background showing.
        if (!switchUrl.isEmpty()) {
            // Adds the URL-encoded query color=#FFFFFF by plain concatenation with "?", so the
            // base URL is expected to have no query string of its own.
            String url = switchUrl.concat("?color=%23FFFFFF");
            mWebView.loadUrl(url);
        }
        mWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedError(
                            WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads every link the page navigates to inside this same WebView rather
                        // than handing it to another app.
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });

        // The WebView is added after the bar; its ABOVE rule points at ID_BOTTOM_BUTTON, which is
        // already in the layout.
        relativeLayout.addView(mWebView);
        return relativeLayout;
    }

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The 20dp side margins and 15dp top and bottom margins inset the page inside the panel.
        // Because the height is MATCH_PARENT above the bar, a 266dp panel leaves 266 - 50 - 15 -
        // 15 = 186dp for the page.
        params.leftMargin = LayoutUtils.dpToPx(context, 20);
        params.rightMargin = LayoutUtils.dpToPx(context, 20);
        params.topMargin = LayoutUtils.dpToPx(context, 15);
        params.bottomMargin = LayoutUtils.dpToPx(context, 15);
        params.addRule(RelativeLayout.ABOVE, ID_BOTTOM_BUTTON);
        webView.setLayoutParams(params);
        WebSettings webSettings = webView.getSettings();
        // Takes the user agent from OtherUtils and replaces each occurrence of "Linux" with
        // "Android". replaceAll treats its pattern as a regex, but "Linux" has no special
        // characters, so it matches literally.
        String ua = OtherUtils.getUserAgent(context).replaceAll("Linux", "Android");
        webSettings.setUserAgentString(ua);
        // JavaScript is turned on for the loaded page. Wide viewport lets the page's viewport meta
        // tag decide its layout width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    private void init(Context context) {
        setEnableBack(true);
        setEnableClose(true);
        setCloseLoginMsg("游客绑定已注册用户协议页");
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        widthLayout,
                        heigthLayout);
        // The panel has a fixed size of widthLayout by heigthLayout and is centered in this
        // BaseLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    private void initSize(Context context) {
        leftRightMargin = LayoutUtils.dpToPx(context, 30);
        String lang = LanguageReader.getInstance().getLanguage(context);
        GtaLog.d("Language = " + lang);
        // Language tests use substring matching, so any language string containing "zh" takes the
        // first branch. For example, when the flag is true, "zh-CN" gives a 482x256dp panel with a
        // 30dp title margin. When it is false, "en" gives 345x328dp, while "fr", an empty value or
        // null gives 345x356dp.
        if (Tools.screenOrientation()) {
            titleMaxLines = 4;
            widthLayout = LayoutUtils.dpToPx(context, 482);
            if (!TextUtils.isEmpty(lang) && lang.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 256);
                titleTopMargin = LayoutUtils.dpToPx(context, 30);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 266);
                titleTopMargin = LayoutUtils.dpToPx(context, 20);
            }
            sealBackgroundWidth = LayoutUtils.dpToPx(context, 142);
            sealBackgroundHeigth = LayoutUtils.dpToPx(context, 153);
            agreeBoxBottomMargin = LayoutUtils.dpToPx(context, 12);
            agreementBottomMargin = LayoutUtils.dpToPx(context, 10);
        } else {
            titleMaxLines = 6;
            widthLayout = LayoutUtils.dpToPx(context, 345);
            if (!TextUtils.isEmpty(lang) && lang.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 302);
            } else if (!TextUtils.isEmpty(lang)
                    && (lang.contains("en")
                    || lang.contains("ar")
                    || lang.contains("ja")
                    || lang.contains("ko")
                    || lang.contains("tr")
                    || lang.contains("in")
                    || lang.contains("vi")
                    || lang.contains("pl")
                    || lang.contains("de")
                    || lang.contains("th"))) {
                heigthLayout = LayoutUtils.dpToPx(context, 328);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 356);
            }
            sealBackgroundWidth = LayoutUtils.dpToPx(context, 103);
            sealBackgroundHeigth = LayoutUtils.dpToPx(context, 108);
            titleTopMargin = LayoutUtils.dpToPx(context, 24);
            agreeBoxBottomMargin = LayoutUtils.dpToPx(context, 20);
            agreementBottomMargin = LayoutUtils.dpToPx(context, 20);
        }
    }

    /**
     * mBottom is created during construction, so this can be called on any constructed instance.
     * It wires the bar's right ("agree") button.
     */
    public void setOnAgreeButtonListener(View.OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }

    /**
     * Wires the bar's left ("disagree") button.
     */
    public void setOnRefuseButtonListener(View.OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }
}
