/*
 * Builds the terms detail page: a title bar with back only and a WebView beneath it for the terms
 * content. init runs from the constructor, creates both views and keeps them in fields. getWebView
 * then lets a caller load content, and setTitleText can relabel the header afterwards. The WebView
 * runs JavaScript, uses a wide viewport and hides its scroll bars, and its client loads followed
 * links in this same view.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * 通用协议-二级详情页面
 */
public class TreatyDetailsLayout extends LinearLayout {
	private WebView mWebView;
	private TitleLayoutNew titleLayout;

	public TreatyDetailsLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 创建整体布局
	 *
	 * @param context
	 * @return
	 */
	private LinearLayout createParentLayout(Context context) {
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundColor(Color.TRANSPARENT);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return parentLayout;
	}

	private WebView createWebView(Context context) {
		WebView webView = new WebView(context);
		webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		WebSettings settings = webView.getSettings();
//      设置WebView的User-Agent
		String userAgent = OtherUtils.getUserAgent(context);
        userAgent = userAgent.replaceAll("Linux", "Android");
		settings.setUserAgentString(userAgent);
		settings.setJavaScriptEnabled(true);

		// With a wide viewport, the page's own viewport meta tag sets its layout width instead of
		// the view's width.
		settings.setUseWideViewPort(true);
		// 设置不出现滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		return webView;
	}

	private void init(Context context) {
		// 初始化页头
		titleLayout = new TitleLayoutNew(context);
		titleLayout.setEnableBack(true);
		titleLayout.setEnableClose(false);
		titleLayout.setTitleTextVisibility(true);
		titleLayout.setColseLoginMsg("Gta通用协议详细页");
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 32));
		int margins2 = LayoutUtils.dpToPx(context, 8);
		titleLayoutParams.setMargins(margins2, 0, margins2, 0);

		// 创建WebView
		mWebView = createWebView(context);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the followed address into this same WebView, so links open inside the page
				// instead of leaving it.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Passing these params to addView replaces the MATCH_PARENT params set in createWebView.
		// As a result the WebView's height wraps its content, with 20 dp side margins and a 12 dp
		// bottom margin.
		LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		webViewParams.bottomMargin = LayoutUtils.dpToPx(context, 12);
		webViewParams.leftMargin = LayoutUtils.dpToPx(context, 20);
		webViewParams.rightMargin = LayoutUtils.dpToPx(context, 20);

		addView(titleLayout, titleLayoutParams);
		addView(mWebView, webViewParams);
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// 设置背景颜色
		setBackgroundColor(0xfff5f5f5);
	}

	/**
	 * 获取WebView
	 * @return
	 */
	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * 修改标题文本内容
	 *
	 * @param text 页头上显示的文本内容
	 */
	public void setTitleText(String text) {
		titleLayout.setTitleText(text);
	}
}
