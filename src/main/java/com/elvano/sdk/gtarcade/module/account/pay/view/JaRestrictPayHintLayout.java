/*
 * Builds a notice screen over BaseLayout: a centered rounded card with a bold title, four stacked
 * message lines below it and one button bar at its bottom. The constructor sets the card width
 * from Tools.screenOrientation() before init builds the view tree. setOnContinueListener forwards
 * to the bar's left button, the only button this class gives text, background and listener.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.BottomButtonCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class JaRestrictPayHintLayout extends BaseLayout {
	public BottomButtonCommon	mConfirmBotton;
	/**
	 * Id used only to anchor the message block's BELOW rule to the title.
	 */
	private final int			ID_TITLE_TEXT	= 3;
	private int					widthLayout;

	public JaRestrictPayHintLayout(Context context) {
		super(context);
		if (Tools.screenOrientation()) {
			widthLayout = LayoutUtils.dpToPx(context, 360);
		} else {
			widthLayout = LayoutUtils.dpToPx(context, 345);
		}
		// init reads widthLayout for both the card and the button bar, so the field has to be
		// assigned first.
		init(context);
	}

	/**
	 * Four fixed lines, each in its own TextView, so the line breaks are set here rather than by
	 * text wrapping.
	 */
	private LinearLayout createLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView hintOneText = createTextView(context,
				"今月の購入金額上限を超えました。");
		TextView hintTwoText = createTextView(context,
				"来月以降、購入をお試しください。");
		TextView hintThreeText = createTextView(context,
				"年齢設定に関するお問い合せは");
		TextView hintFourText = createTextView(context,
				"サポートセンターまでご連絡ください。");
		layout.addView(hintOneText);
		layout.addView(hintTwoText);
		layout.addView(hintThreeText);
		layout.addView(hintFourText);
		return layout;
	}

	private View createLinearLayout(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackground(new RoundCorner(-872217584, 32));
		CustomTextView titleText = new CustomTextView(context);
		titleText.setId(ID_TITLE_TEXT);
		titleText.setText("注 意");
		titleText.setTextColor(-6054470);
		titleText.setTextSize(24);
		// Bold comes from the Paint's fake-bold flag rather than from a bold typeface.
		titleText.getPaint().setFakeBoldText(true);
		titleText.setFocusable(false);
		titleText.setGravity(Gravity.START);
		titleText.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.topMargin = LayoutUtils.dpToPx(context, 20);
		titleLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		titleLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);
		LinearLayout textLayout = createLayout(context);
		RelativeLayout.LayoutParams textLayoutLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The message block sits 12dp below the title, and both use 30dp side margins, so their
		// left edges align.
		textLayoutLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);
		textLayoutLayoutParams.topMargin = LayoutUtils.dpToPx(context, 12);
		textLayoutLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		textLayoutLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);
		mConfirmBotton = new BottomButtonCommon(context);
		// The button text is read from the string resource named gta_ok through Tools.getString.
		mConfirmBotton.setLeftText(Tools.getString(context, "gta_ok"));
		mConfirmBotton
				.setLeftButtonBackground(DrawableUtils
						.newSelector(
								new BottomRoundCorner(0, 0, 0, 32, 32),
								new BottomRoundCorner(-2144128154, 0, 0, 32, 32)));
		// Only the left button is configured in this class; these two calls set the bar's
		// visibility flags for that single-button use.
		mConfirmBotton.setVisible(true, false);
		mConfirmBotton.setCenterLineVisible(false);
		RelativeLayout.LayoutParams buttonLayoutLayoutParams = new RelativeLayout.LayoutParams(
				widthLayout, LayoutUtils.dpToPx(context, 50));
		buttonLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(titleText, titleLayoutParams);
		layout.addView(textLayout, textLayoutLayoutParams);
		layout.addView(mConfirmBotton, buttonLayoutLayoutParams);
		return layout;
	}

	private TextView createTextView(Context context, String hint) {
		CustomTextView textView = new CustomTextView(context);
		textView.setText(hint);
		textView.setGravity(Gravity.START);
		textView.setTextColor(-6054470);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setTextSize(16);
		textView.setFocusable(false);
		textView.setPadding(0, LayoutUtils.dpToPx(context, 4), 0, 0);
		return textView;
	}

	private void init(Context context) {
		setEnableBack(false);
		setEnableClose(true);
		getTitle().setIsCallBack(false);
		getTitle().setIsJaPayCallBack(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				widthLayout, LayoutUtils.dpToPx(context, 240));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(createLinearLayout(context), layoutParams);
	}

	public void setOnContinueListener(View.OnClickListener onClickListener) {
		mConfirmBotton.setLeftButtonListener(onClickListener);
	}
}
