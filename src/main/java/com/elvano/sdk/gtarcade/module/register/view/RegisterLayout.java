/*
 * Builds the sign-up screen as a fixed 330 by 310 dp box centred in the parent, holding a logo, an
 * email and password form, and a bottom hint row stacked vertically. The constructor stores the
 * context and then runs init, which creates the form and hint views, so every setter can forward
 * listeners and state to them afterwards. setOnRegisterListener wraps the caller's callback in a
 * validation step: the callback receives account, password, captcha text and captcha key only when
 * the form reports itself correct, both fields pass the Tools checks and the protocol box is
 * ticked; an unticked box shows a toast instead.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeBottomHintLayout;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

public class RegisterLayout extends BaseLayout {

	/**
	 * Bottom row created in createLinearLayout; its right-hand click goes to the listener given to
	 * setOnLoginListener.
	 */
	private GtarcadeBottomHintLayout mGtarcadeBottomHintLayout;
	/**
	 * Account, password, captcha and protocol form; public so callers can reach it directly, and
	 * set during construction, so it is non-null once the constructor returns.
	 */
	public CenterScrollViewLayout mCenterScrollViewLayout;
	/**
	 * Kept so getLayoutContext can hand back the context this layout was built with.
	 */
	private Context mContext;

	public RegisterLayout(Context context) {
		super(context);
		mContext = context;

		init(context);
	}

	/**
	 * Static accessor for the stored context, used inside the anonymous register click handler
	 * where this refers to the handler.
	 */
	public static Context getLayoutContext(RegisterLayout mRegisterLayout){
		return mRegisterLayout.mContext;
	}
	private View createLinearLayout(Context context) {
		mCenterScrollViewLayout = new CenterScrollViewLayout(context);
		// 关闭越界滚动效果
		mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 去掉滚动条
		mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
		mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);

		// The form is 230 dp tall with a 25 dp top margin, so it uses 255 of the container's 310
		// dp.
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 230));
		centerLayoutParams.topMargin = LayoutUtils.dpToPx(context, 25);

		mGtarcadeBottomHintLayout = new GtarcadeBottomHintLayout(context);
		RelativeLayout.LayoutParams clisLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		mCenterScrollViewLayout.setButtonText(Tools.getString(context, "gta_sign_up"));
		mCenterScrollViewLayout.setAccountHint(Tools.getString(context, "gta_email"));
		mCenterScrollViewLayout.setPasswordHint(Tools.getString(context, "gta_password"));

		// Shows the protocol checkbox whose state isChecked reads in the register handler.
		mCenterScrollViewLayout.setProtocalVisible();
		// The account error row pairs a left message with a right-hand action text, whose click is
		// set through setAccountErrorClickListener.
		mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context, "account_entered_already_exists"));
		mCenterScrollViewLayout.setAccountErrorRight(Tools.getString(context, "quick_logins"));

		mGtarcadeBottomHintLayout.setTextView(Tools.getString(context, "already_have_account"),
				Tools.getString(context, "quick_login"));

		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		// The logo's top margin comes from the integer resource named logo_view_top_margin.
		View logoView = createLogoView(context, Tools.getInteger(context, "logo_view_top_margin", "integer"));
		containerLayout.addView(logoView);
		// Children stack top to bottom in add order: logo, form, bottom hint.
		containerLayout.addView(mCenterScrollViewLayout, centerLayoutParams);
		containerLayout.addView(mGtarcadeBottomHintLayout, clisLayoutParams);

		return containerLayout;
	}

	/**
	 * 初始化
	 */
	private void init(final Context context) {
		setCloseLoginMsg("Gta账号注册页");

		// The WRAP_CONTENT sizes are replaced at once by the fixed dp width and height below.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		containerParams.width = LayoutUtils.dpToPx(context,330);
		containerParams.height = LayoutUtils.dpToPx(context,310);


		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		View containerLayout = createLinearLayout(context);
		// The vertical container is the only child added here, centred by the CENTER_IN_PARENT
		// rule.
		addView(containerLayout, containerParams);

	}

	/**
	 * 设置账号提示的点击事件
	 */
	public void setAccountErrorClickListener(View.OnClickListener clickListener) {
		mCenterScrollViewLayout.setAccountErrorRightClickListener(clickListener);
	}

	public void setAccountErrorView(Context context, boolean isShow, int drawableId) {
		mCenterScrollViewLayout.setAccountErrorBackgroundStyle(context, isShow, drawableId);
	}

	public void setCaptchaVisibility(boolean show) {
		mCenterScrollViewLayout.setCaptchaVisibility(show);
	}

	/**
	 * 设置快捷登陆点击的监听事件
	 */
	public void setOnLoginListener(View.OnClickListener onLoginReginterClickListener) {

		mGtarcadeBottomHintLayout.setRightClickListener(onLoginReginterClickListener);

	}

	public void setOnLoseFocus(OnLoseFocusListener onLoseFocusListener) {
		mCenterScrollViewLayout.setOnLoseFocus(onLoseFocusListener);
	}

	/**
	 * 设置协议按钮的点击事件
	 */
	public void setOnProtocalListener(View.OnClickListener protocalListener) {
		mCenterScrollViewLayout.setOnProtocalListener(protocalListener);

	}

	/**
	 * A null listener returns early, leaving any register click handler installed before in place.
	 */
	public void setOnRegisterListener(final onRegisterListener listener) {
		if (null == listener) {
			return;
		}
		mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks short-circuit left to right, so the account and password checks run
				// only after isCorrect passes, and nothing happens if any check fails.
				if (mCenterScrollViewLayout.isCorrect() && Tools.isAccountLegitimate(getLayoutContext(RegisterLayout.this),mCenterScrollViewLayout.mAccountLayout.getText()) && Tools
						.isPswLegitimate(getLayoutContext(RegisterLayout.this),mCenterScrollViewLayout.mPasswordLayout.getText())) {
					// Valid input with the protocol unticked gets a toast asking for agreement,
					// and the callback is not called.
					if (!mCenterScrollViewLayout.isChecked()) {
						ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
					} else {
						listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(),
								mCenterScrollViewLayout.mPasswordLayout.getText(),
								mCenterScrollViewLayout.mCaptchaLayout.getText(),
								mCenterScrollViewLayout.mCaptchaLayout.getCaptchaKey());
					}
				}

			}
		});
	}

	public void setRefresh() {
		mCenterScrollViewLayout.setRefresh();
	}

	public void showCaptcha(String captchaUrl) {
		mCenterScrollViewLayout.showCaptcha(captchaUrl);
	}

	/**
	 * Receives the entered account, password, captcha text and captcha key, in that order.
	 */
	public interface onRegisterListener {
		void onClick(String account, String psw, String Captcha, String captchaKey);
	}

}
