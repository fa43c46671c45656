/*
 * Builds an agreement pager: a WebView with a 24dp arrow on each side. The constructor loads only
 * the first agreement's URL. It shows the right arrow only when more than one agreement exists,
 * and always hides the left arrow at first. Paging is left to the caller. It registers arrow
 * listeners, loads further URLs through getWebView, and switches each arrow's visibility as the
 * page index changes.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;

import java.util.List;

/**
 * Agreement pages: a WebView between a left and a right arrow that page through the agreements.
 */
public class EuUserAgreementCenterLayout extends LinearLayout {
    private final WebView mWebView;
    private final ImageView mLeftImageView;
    private final ImageView mRightImageView;

    public EuUserAgreementCenterLayout(Context context, List<AgreementInfo> agreementInfoList) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int arrow = LayoutUtils.dpToPx(context, 24);
        mLeftImageView = new ImageView(context);
        // The arrows are drawn as plain orange squares from a ColorDrawable.
        mLeftImageView.setImageDrawable(new ColorDrawable(0xFFFFA72B));
        mRightImageView = new ImageView(context);
        mRightImageView.setImageDrawable(new ColorDrawable(0xFFFFA72B));
        mWebView = new WebView(context);
        // With a WebViewClient set, links clicked inside the page load in this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        addView(mLeftImageView, new LayoutParams(arrow, arrow));
        // The WebView takes all width left between the two fixed-size arrows.
        addView(mWebView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mRightImageView, new LayoutParams(arrow, arrow));
        // With a single agreement, or a null or empty list, there is nowhere to page, so the right
        // arrow stays hidden.
        boolean several = agreementInfoList != null && agreementInfoList.size() > 1;
        setLeftImageVisible(false);
        setRightImageVisible(several);
        if (agreementInfoList != null && !agreementInfoList.isEmpty()) {
            // With a null or empty list, nothing loads and the WebView stays blank.
            mWebView.loadUrl(agreementInfoList.get(0).getUrl());
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    public void setLeftImageVisible(boolean show) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the WebView width does not jump
        // while paging.
        mLeftImageView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setRightImageVisible(boolean show) {
        mRightImageView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnLeftListener(OnClickListener listener) {
        mLeftImageView.setOnClickListener(listener);
    }

    public void setOnRightListener(OnClickListener listener) {
        mRightImageView.setOnClickListener(listener);
    }
}
