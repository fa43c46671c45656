/*
 * Builds a fixed-size confirmation card: a centered rounded panel with a hint text area on top and
 * a two-button bar pinned to its bottom. The constructor picks the card width from
 * Tools.screenOrientation(), then builds the view tree once. After that, the public setters only
 * forward text, colors and click listeners to the hint TextView or the BottomButtonCommon created
 * during construction.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BottomButtonCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class JaDateBirthComfirmLayout extends RelativeLayout {
	/**
	 * Card width in pixels, shared by the outer card, the hint area and the button bar so all
	 * three line up. It is 360dp when Tools.screenOrientation() is true and 345dp otherwise.
	 */
	private int														widthLayout;
	private BottomButtonCommon								mBottom;
	private TextView											mHintText;

	public JaDateBirthComfirmLayout(Context context) {
		super(context);
		if (Tools.screenOrientation()) {
			widthLayout = LayoutUtils.dpToPx(context, 360);
		} else {
			widthLayout = LayoutUtils.dpToPx(context, 345);
		}
		// init must run after widthLayout is assigned, because every LayoutParams it builds reads
		// that field; a width of zero would collapse the card.
		init(context);
	}

	/**
	 * Assembles the card content and assigns mHintText and mBottom as a side effect. It runs once,
	 * from init, and every public setter below dereferences one of those two fields.
	 */
	private View createLinearLayout(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackground(new RoundCorner(-16579568, 32));
		mHintText = createTextView(context);
		// The hint area is 150dp tall and the button bar is 50dp, which together exactly fill the
		// 200dp card height set in init. Changing one height without the others leaves a gap or an
		// overlap.
		RelativeLayout.LayoutParams hintTextLayoutParams = new RelativeLayout.LayoutParams(
				widthLayout, LayoutUtils.dpToPx(context, 150));
		mBottom = new BottomButtonCommon(context);
		// The left and right selectors differ only in which BottomRoundCorner argument carries the
		// 32 value, giving each button its own side variant.
		Drawable leftBottomDrawable = DrawableUtils
				.newSelector(new BottomRoundCorner(0, 0, 0, 0, 32),
						new BottomRoundCorner(-2144128154, 0, 0, 0, 32));
		Drawable rightBottomDrawable = DrawableUtils
				.newSelector(new BottomRoundCorner(0, 0, 0, 32, 0),
						new BottomRoundCorner(-2144128154, 0, 0, 32, 0));
		mBottom.setLeftButtonBackground(leftBottomDrawable);
		mBottom.setRightButtonBackground(rightBottomDrawable);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				widthLayout, LayoutUtils.dpToPx(context, 50));
		// Pinning the bar to the parent bottom places it under the 150dp hint area without an
		// id-based BELOW rule.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(mHintText, hintTextLayoutParams);
		layout.addView(mBottom, bottomLayoutParams);
		return layout;
	}

	private TextView createTextView(Context context) {
		CustomTextView view = new CustomTextView(context);
		view.setTextSize(16);
		view.setTextColor(-6054470);
		view.setGravity(Gravity.CENTER);
		view.setBackground(new BottomRoundCorner(0, 32, 32, 0, 0));
		int padding = LayoutUtils.dpToPx(context, 16);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	private void init(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				widthLayout, LayoutUtils.dpToPx(context, 200));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(createLinearLayout(context), layoutParams);
	}

	public void setButtonText(String leftHint, String rightHint) {
		mBottom.setLeftText(leftHint);
		mBottom.setRightText(rightHint);
	}

	public void setHintColor(int color) {
		mHintText.setTextColor(color);
	}

	public void setHintText(String text) {
		mHintText.setText(text);
	}

	public void setLeftTextColor(int color) {
		mBottom.setLeftTextColor(color);
	}

	public void setOnLeftButtonClickListener(OnClickListener listener) {
		mBottom.setLeftButtonListener(listener);
	}

	public void setOnRightButtonClickListener(OnClickListener listener) {
		mBottom.setRightButtonListener(listener);
	}

	public void setRightTextColor(int color) {
		mBottom.setRightTextColor(color);
	}
}
