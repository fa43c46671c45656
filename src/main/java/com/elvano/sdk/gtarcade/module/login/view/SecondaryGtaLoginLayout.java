/*
 * Builds the account login screen: a title bar on top and a form without scroll bars below it, on
 * an opaque light background. init runs once from the constructor and creates both children, so
 * mSecondaryGtaLayout is set before any public method can be called. Every public method passes
 * straight through to that form, which holds the username, password, captcha and listeners. This
 * class keeps no state of its own beyond the reference to the form.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class SecondaryGtaLoginLayout extends RelativeLayout {

	/**
	 * 中部页面布局
	 */
	private SecondaryGtaCenterLayout mSecondaryGtaLayout;

	public SecondaryGtaLoginLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		TitleLayoutNew titleLayout = new TitleLayoutNew(context);
		titleLayout.setTitleText(Tools.getString(context, "gta_login_to_gtacade"));
		titleLayout.setEnableBack(true);
		titleLayout.setEnableClose(true);
		titleLayout.setColseLoginMsg("(账号记录)Gta账号登录页");
		// The title has a fixed 32 dp height. The form's 32 dp top margin below relies on this to
		// start just under the title, because a RelativeLayout places children at its top unless a
		// rule says otherwise.
		LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 32));
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int margins2 = LayoutUtils.dpToPx(context, 8);
		titleLayoutParams.setMargins(margins2, 0, margins2, 0);

		// 初始化中部布局
		mSecondaryGtaLayout = new SecondaryGtaCenterLayout(context);
		mSecondaryGtaLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mSecondaryGtaLayout.setVerticalScrollBarEnabled(false);
		mSecondaryGtaLayout.setHorizontalScrollBarEnabled(false);

		// The local variable is named LayoutParams, so LayoutParams.topMargin and bottomMargin
		// below set fields on this object. The form is fixed at 222 dp high with a 48 dp gap kept
		// under it.
		LayoutParams LayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 222));

		LayoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
		LayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 48);

		addView(titleLayout, titleLayoutParams);
		addView(mSecondaryGtaLayout, LayoutParams);
		// Top padding of 8 dp shifts both children down, so the title starts 8 dp from the top
		// edge and the form starts at 8 + 32 = 40 dp.
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		// 设置背景颜色
		setBackgroundColor(0xfff5f5f5);
		// These settings go to the form only after it has been added to this layout.
		mSecondaryGtaLayout.setParentLayoutPadding(0, LayoutUtils.dpToPx(context, 18), 0, 0);
		mSecondaryGtaLayout.setButtonVisible(false, true);
		mSecondaryGtaLayout.setPasswordHint(Tools.getString(context, "gta_password"));
		mSecondaryGtaLayout.setForgetPswVisible(true);
	}

	/**
	 * 获取账号输入框内容
	 *
	 * @return
	 */
	public String getUsername() {
		return mSecondaryGtaLayout.getUsername();
	}

	public void setCaptchaVisibility(boolean isVisibility) {
		mSecondaryGtaLayout.setCaptchaVisibility(isVisibility);
	}

	/**
	 * 忘记密码
	 *
	 * @param l
	 */
	public void setForgetPswListener(OnClickListener l) {
		mSecondaryGtaLayout.setForgetPswListener(l);
	}

	/**
	 * 登录监听
	 *
	 * @param onLoginListener
	 */
	public void setOnLoginListener(SecondaryGtaCenterLayout.onLoginListener onLoginListener) {
		mSecondaryGtaLayout.setOnLoginListener(onLoginListener);
	}

	public void setRefresh() {
		mSecondaryGtaLayout.setRefresh();
	}

	/**
	 * 设置账号输入框内容
	 *
	 * @param username
	 */
	public void setUsername(String username) {
		mSecondaryGtaLayout.setUsername(username);
	}

	public void showCaptcha(String url) {
		mSecondaryGtaLayout.showCaptcha(url);
	}
}
