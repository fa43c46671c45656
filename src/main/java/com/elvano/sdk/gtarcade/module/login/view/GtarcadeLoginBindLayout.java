/*
 * Builds the account-binding screen, a fixed 330 dp square centered in its parent. The square
 * stacks the shared logo view above a CenterScrollViewLayout form, which is set up with a bind
 * button, email and password hints, and left-side error texts. The form is created during
 * construction, and each public method passes straight through to it, so input, captcha, error
 * styling and listeners all live in that one child. Unlike the login screen, no right-side error
 * texts are set and the form's bottom section is hidden.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

public class GtarcadeLoginBindLayout extends BaseLayout {

	/**
	 * Set by createLinearLayout during construction and never replaced. Every delegate below
	 * depends on it being non-null.
	 */
	private CenterScrollViewLayout mCenterScrollViewLayout;

	public GtarcadeLoginBindLayout(Context context) {
		super(context);
		init(context);
	}

	private View createLinearLayout(Context context) {
		mCenterScrollViewLayout = new CenterScrollViewLayout(context);
		mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
		mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
		// The form is 230 dp tall with a 25 dp gap above it. That leaves the rest of the 330 dp
		// square for the logo view.
		RelativeLayout.LayoutParams mCenterScrollViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				LayoutUtils.dpToPx(context, 230));
		mCenterScrollViewLayoutParams.topMargin = LayoutUtils.dpToPx(context,
				25);
		RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoViewParams.leftMargin = LayoutUtils.dpToPx(context, 10);
		logoViewParams.rightMargin = LayoutUtils.dpToPx(context, 6);

		mCenterScrollViewLayout.setButtonText(Tools.getString(context,
				"gta_bind_ok"));

		mCenterScrollViewLayout.setAccountHint(Tools
				.getString(context, "gta_email"));
		mCenterScrollViewLayout.setPasswordHint(Tools.getString(context,
				"gta_password"));

		mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context,
				"account_entered_does_not_exist"));
		mCenterScrollViewLayout.setPasswordErrorLeft(Tools.getString(context,
				"password_entered_is_incorrect"));

		// Hides the form's bottom section for binding. The login screen shows it.
		mCenterScrollViewLayout.setBottomVisible(false);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The logo is added first, with a fixed top value of 10, so it sits above the form in this
		// vertical layout.
		linearLayout.addView(createLogoView(context, 10));
		linearLayout.addView(mCenterScrollViewLayout, mCenterScrollViewLayoutParams);

		return linearLayout;
	}

	private void init(Context context) {
		setCloseLoginMsg("Gta账号登录绑定页");
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both WRAP_CONTENT values are overwritten here, which gives a fixed 330x330 dp box.
		linearLayoutParams.width = LayoutUtils.dpToPx(context, 330);
		linearLayoutParams.height = LayoutUtils.dpToPx(context, 330);

		linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(createLinearLayout(context), linearLayoutParams);
	}
	
	public String getUsername() {
		return mCenterScrollViewLayout.getUsername();
	}

	public void setAccountErrorClickListener(OnClickListener listener) {
		mCenterScrollViewLayout.setAccountErrorRightClickListener(listener);
	}

	/**
	 * Forwards the context, the mode flag and the serial unchanged to the form, which picks the
	 * account field's error background from them.
	 */
	public void setAccountErrorView(Context context, boolean isLogin,
			int serial) {
		mCenterScrollViewLayout.setAccountErrorBackgroundStyle(context,
				isLogin, serial);
	}

	public void setCaptchaVisibility(boolean visibility) {
		mCenterScrollViewLayout.setCaptchaVisibility(visibility);
	}

	public void setForgetPswListener(OnClickListener listener) {
		mCenterScrollViewLayout.setForgetPswListener(listener);
	}

	public void setOnLoginListener(CenterScrollViewLayout.onLoginListener listener) {
		mCenterScrollViewLayout.setOnLoginListener(listener);
	}

	public void setOnLoseFocus(OnLoseFocusListener listener) {
		mCenterScrollViewLayout.setOnLoseFocus(listener);
	}

	public void setPasswordErrorRightClickListener(OnClickListener listener) {
		mCenterScrollViewLayout.setPasswordErrorRightClickListener(listener);
	}

	public void setPasswordErrorView(Context context, boolean isLogin,
			int serial) {
		mCenterScrollViewLayout.setPasswordErrorBackgroundStyle(context,
				isLogin, serial);
	}
	
	public void setRefresh() {
		mCenterScrollViewLayout.setRefresh();
	}
	
	/**
	 * Register clicks go to the form's generic right-click listener, not to a register-named
	 * method on it.
	 */
	public void setRegisterListener(OnClickListener listener) {
		mCenterScrollViewLayout.setRightClickListener(listener);
	}
	
	public void setUsername(String username) {
		mCenterScrollViewLayout.setUsername(username);
	}
	
	public void showCaptcha(String url) {
		mCenterScrollViewLayout.showCaptcha(url);
	}
}
