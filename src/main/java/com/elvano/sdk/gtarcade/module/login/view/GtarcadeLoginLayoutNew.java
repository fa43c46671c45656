/*
 * Builds the account login screen, a centered 330 dp square that stacks the shared logo view above
 * a CenterScrollViewLayout form. The form is set up with a login button, email and password hints,
 * and paired left and right error texts. The constructor creates the form through init and
 * createLinearLayout, so it exists before any public method runs. Each public method forwards
 * directly to that form, which holds the input, captcha, error styling and every listener.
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

public class GtarcadeLoginLayoutNew extends BaseLayout {

	/**
	 * Set once during construction. All the delegate methods below rely on it.
	 */
	private CenterScrollViewLayout mCenterScrollViewLayout;

	public GtarcadeLoginLayoutNew(Context context) {
		super(context);
		init(context);
	}

	private View createLinearLayout(Context context) {
		mCenterScrollViewLayout = new CenterScrollViewLayout(context);
		mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
		mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
		// The form is 230 dp tall with a 25 dp gap above it, inside the 330 dp square that also
		// holds the logo.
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
				"gta_login"));

		mCenterScrollViewLayout.setAccountHint(Tools
				.getString(context, "gta_email"));
		mCenterScrollViewLayout.setPasswordHint(Tools.getString(context,
				"gta_password"));

		mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context,
				"account_entered_does_not_exist"));
		// The account error gets a quick-register text on its right-hand part, and the password
		// error gets a recover-password text below. The bind screen sets neither.
		mCenterScrollViewLayout.setAccountErrorRight(Tools.getString(context,
				"quick_register"));

		mCenterScrollViewLayout.setPasswordErrorLeft(Tools.getString(context,
				"password_entered_is_incorrect"));
		mCenterScrollViewLayout.setPasswordErrorRight(Tools.getString(context,
				"recover_password"));
		// Shows the form's bottom section, which the bind screen hides.
		mCenterScrollViewLayout.setBottomVisible(true);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The logo's top spacing is read from the integer resource logo_view_top_margin instead of
		// being fixed. It therefore follows whatever value the current resources supply.
		int topPadding = Tools.getInteger(context, "logo_view_top_margin", "integer");
		linearLayout.addView(createLogoView(context, topPadding));
		linearLayout.addView(mCenterScrollViewLayout, mCenterScrollViewLayoutParams);

		return linearLayout;
	}

	private void init(Context context) {
		setCloseLoginMsg("Gta账号登录页");
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These overwrite the WRAP_CONTENT values and give a fixed 330x330 dp box centered in the
		// parent.
		linearLayoutParams.width = LayoutUtils.dpToPx(context, 330);
		linearLayoutParams.height = LayoutUtils.dpToPx(context, 330);

		linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(createLinearLayout(context), linearLayoutParams);
	}
	
	public String getUsername() {
		return mCenterScrollViewLayout.getUsername();
	}

	/**
	 * Attaches the handler to the account error's right-hand part, which on this screen shows the
	 * quick-register text.
	 */
	public void setAccountErrorClickListener(OnClickListener listener) {
		mCenterScrollViewLayout.setAccountErrorRightClickListener(listener);
	}

	/**
	 * Passes the context, the mode flag and the serial through unchanged. The form picks the
	 * account error background from them.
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

	/**
	 * Attaches the handler to the password error's right-hand part, which here shows the
	 * recover-password text.
	 */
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
	 * Register clicks are wired to the form's generic right-click listener, not to a
	 * register-named method on it.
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
