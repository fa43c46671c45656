/*
 * Builds the account-upgrade screen: a vertical column holding a logo view and a fixed-height
 * CenterScrollViewLayout form, centred in a 330x310 dp box, with the form's button and hints
 * relabelled for email and password. setonUpdataListener hooks the form's submit button to a check
 * chain of account, then password, then agreement checkbox, and passes the typed account and
 * password to the caller's onUpdataListener only when all three checks pass. The other setters
 * just forward to the inner form. mCenterScrollViewLayout is created in the constructor, so every
 * setter can be called as soon as the layout exists.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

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

// 账号升级
public class GtarcadeUpgradeLayoutNew extends BaseLayout{
	/**
	 * Kept for the password check inside the click handler, which passes this context to
	 * Tools.isPswLegitimate.
	 */
	private Context mContext;
	/**
	 * Public so callers can reach the form's inner views, such as mAccountLayout and
	 * mPasswordLayout.
	 */
	public CenterScrollViewLayout mCenterScrollViewLayout;
	public GtarcadeUpgradeLayoutNew(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {

		mCenterScrollViewLayout = new CenterScrollViewLayout(context);
		mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
		mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
        // The form is 222 dp tall with 25 dp above and below it, so it takes 272 dp of the 310 dp
        // box; the logo view gets the rest.
        RelativeLayout.LayoutParams mVScorllViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 222));
        mVScorllViewLayoutParams.topMargin = LayoutUtils.dpToPx(context, 25);
        mVScorllViewLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 25);
        mCenterScrollViewLayout.setProtocalVisible();

		GtarcadeBottomHintLayout hintLayout = new GtarcadeBottomHintLayout(context);
		LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 40));
		hintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout mLinearLayout = new LinearLayout(context);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // The logo's top margin comes from the integer resource "logo_view_top_margin", so it can
        // vary by resource configuration without any code change.
        mLinearLayout.addView(createLogoView(context, Tools.getInteger(context,"logo_view_top_margin","integer")));
		mLinearLayout.addView(mCenterScrollViewLayout, mVScorllViewLayoutParams);

		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// These assignments override the WRAP_CONTENT values passed to the constructor, so the
		// content box is always a fixed 330x310 dp.
		layoutParams.width = LayoutUtils.dpToPx(context, 330);
		layoutParams.height = LayoutUtils.dpToPx(context, 310);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		addView(mLinearLayout, layoutParams);
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);

        // Runs once, at construction: if the captcha row and both error views are all hidden, the
        // form gets an 18 dp top padding, otherwise none. A later change in their visibility does
        // not redo this choice.
        if (mCenterScrollViewLayout.mCaptchaLayout.getVisibility()!=View.VISIBLE
                &&mCenterScrollViewLayout.mAccountErrorView.getVisibility()!=View.VISIBLE
                &&mCenterScrollViewLayout.mPasswordErrorView.getVisibility()!=View.VISIBLE) {
            mCenterScrollViewLayout.setParentLayoutPadding(0, LayoutUtils.dpToPx(context, 18), 0,0);
        } else {
            mCenterScrollViewLayout.setParentLayoutPadding(0,0,0,0);
        }
        mCenterScrollViewLayout.setButtonText(Tools.getString(context,"gta_bind_ok"));
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context,"gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context,"gta_password"));
        hintLayout.setTextViewVisible(false,false);
	}


    public void setOnLoseFocus(OnLoseFocusListener listener){
        mCenterScrollViewLayout.setOnLoseFocus(listener);
    }

	public void setOnProtocalListener(OnClickListener listener){
		mCenterScrollViewLayout.setOnProtocalListener(listener);
	}

	/**
	 * Each failed check returns early, in a fixed order: an invalid account shows a toast, a
	 * failed password check shows nothing here, and an unticked agreement shows a toast. With a
	 * null listener the checks and toasts still run, but nothing is passed on.
	 */
	public void setonUpdataListener(final onUpdataListener listener){
		mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Tools.isAccountLegitimate(mCenterScrollViewLayout.mAccountLayout.getText())){
					ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_invalid_email"));
					return;
				}

				if(!Tools.isPswLegitimate(mContext, mCenterScrollViewLayout.mPasswordLayout.getText())){
					return;
				}
				
				if (!mCenterScrollViewLayout.isChecked()) {
					ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
					return;
				}
				if(listener != null){
					listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(), mCenterScrollViewLayout.mPasswordLayout.getText());
				}
			}
		});
	}

	/**
	 * Forwards to BaseLayout.setEnableBack, which controls whether the back control is enabled.
	 */
	public void showBack(boolean isShowBackKey) {
		setEnableBack(isShowBackKey);
	}

	/**
	 * Receives the raw text of the account and password fields, read again at the moment of the
	 * click.
	 */
	public interface onUpdataListener{
		public void onClick(String username, String password);
	}
}
