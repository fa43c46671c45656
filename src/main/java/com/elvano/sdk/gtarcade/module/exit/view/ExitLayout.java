/*
 * Draws a fixed-size logout dialog: a rounded panel centred in this RelativeLayout, holding a bold
 * title, a centred hint message and a two-button bar from BottomButtonCommon. The constructor
 * picks the panel width from the screen orientation and only then calls init, which builds and
 * adds the panel using that width. The public setters only change texts, colours and click
 * listeners on the views created in init, so they rely on it having populated the fields.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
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

/**
 * 
 * @ClassName: ExitLayout
 * @Description: 退出
 * 
 */
public class ExitLayout extends RelativeLayout {

	private TextView mTitleView;

	private TextView mHintText;
	private BottomButtonCommon mBottom;
	/**
	 * Id given to the title so that the message view can be placed BELOW it with a RelativeLayout
	 * rule.
	 */
	private final int ID_TITLE_TEXT = 3;

	private int widthLayout;

	public ExitLayout(Context context) {
		super(context);
		// When Tools.screenOrientation() returns true the panel is 360dp wide, otherwise 345dp.
		// The root, title, message and button bar all share this width.
		if (Tools.screenOrientation()) {
			widthLayout = LayoutUtils.dpToPx(context, 360);
		} else {
			widthLayout = LayoutUtils.dpToPx(context, 345);
		}

		init(context);
	}

	private View createLinearLayout(Context context) {
		RelativeLayout container2 = new RelativeLayout(context);
		container2.setBackground(new RoundCorner(0xff141320, 32));

		mTitleView = new CustomTextView(context);
		mTitleView.setId(ID_TITLE_TEXT);

		mTitleView.setText(Tools.getString(context, "gta_logout"));
		mTitleView.setTextColor(0xffa39dba);
		mTitleView.setTextSize(20);
		mTitleView.getPaint().setFakeBoldText(true);
		mTitleView.setFocusable(false);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.setBackground(new BottomRoundCorner(0, 32, 32, 0, 0));
		// Gives the title 8dp of padding on the left, top and right, and none at the bottom.
		int radius = LayoutUtils.dpToPx(context, 8);
		mTitleView.setPadding(radius, radius, radius, 0);

		LayoutParams titleLayoutPrams = new LayoutParams(widthLayout,
				LayoutUtils.dpToPx(context, 50));

		mHintText = createTextView(context);
		LayoutParams messageLayoutParams = new LayoutParams(widthLayout,
				LayoutUtils.dpToPx(context, 100));
		// Heights stack to fill the 200dp panel set in init: a 50dp title, a 100dp message below
		// it, and a 50dp button bar pinned to the bottom, so 50 + 100 + 50 = 200.
		messageLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);

		mBottom = new BottomButtonCommon(context);

		// Each button gets a selector built from two bottom-rounded backgrounds, one of them
		// tinted. The left and right versions differ only in which of the last two arguments
		// carries 32.
		mBottom.setLeftButtonBackground(DrawableUtils.newSelector(
				new BottomRoundCorner(0, 0, 0, 0, 32), new BottomRoundCorner(
						0x80333366, 0, 0, 0, 32)));
		mBottom.setRightButtonBackground(DrawableUtils.newSelector(
				new BottomRoundCorner(0, 0, 0, 32, 0), new BottomRoundCorner(
						0x80333366, 0, 0, 32, 0)));

		LayoutParams bottomLayoutPrams = new LayoutParams(widthLayout,
				LayoutUtils.dpToPx(context, 50));
		bottomLayoutPrams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		container2.addView(mTitleView, titleLayoutPrams);
		container2.addView(mHintText, messageLayoutParams);
		container2.addView(mBottom, bottomLayoutPrams);
		return container2;
	}

	private TextView createTextView(Context context) {
		TextView view = new CustomTextView(context);
		view.setTextSize(16);
		view.setTextColor(0xffa39dba);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(0);
		int padding = LayoutUtils.dpToPx(context, 16);
		// The message keeps 16dp of side and bottom padding but none on top, so its text sits
		// close under the title.
		view.setPadding(padding, 0, padding, padding);
		return view;
	}

	private void init(Context context) {

		LayoutParams rootLayoutPrams = new LayoutParams(widthLayout,
				LayoutUtils.dpToPx(context, 200));
		// The 200dp-tall panel is centred, and the rest of this layout stays empty around it.
		rootLayoutPrams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(createLinearLayout(context), rootLayoutPrams);
	}

	public void setButtonText(String leftText, String rightText) {
		mBottom.setLeftText(leftText);
		mBottom.setRightText(rightText);
	}

	public void setHintText(String hint) {
		mHintText.setText(hint);
	}

	public void setHintTextColor(int color) {
		mHintText.setTextColor(color);
	}

	public void setOnLeftButtonClickListener(OnClickListener listener) {
		mBottom.setLeftButtonListener(listener);
	}

	public void setOnRightButtonClickListener(OnClickListener listener) {
		mBottom.setRightButtonListener(listener);
	}

	public void setRightTextColor(int rightTextColor) {
		mBottom.setRightTextColor(rightTextColor);
	}

	public void setTitleText(String title) {
		mTitleView.setText(title);
	}

	public void setTitleTextColor(int color) {
		mTitleView.setTextColor(color);
	}
}
