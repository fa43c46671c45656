/*
 * A row holding one button whose size scales with LayoutUtils.getLayoutWidth, measured against a
 * 600-unit design width. For a layout width of 720 px, the row is 112 px tall (94*720/600, with
 * integer division dropping the .8), has a 24 px top margin, and the text is 42 px with 24 px
 * vertical padding. The button is built in init, so setListener and setBtnText work right after
 * construction.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

public class UpgradePasswrodBtn extends LinearLayout {
	private Button btn;

	private int mLayoutWidth;
	public UpgradePasswrodBtn forgetpasswordBtn;

	public UpgradePasswrodBtn(Context context) {
		super(context);
		// -1 asks init for the default margin of 20/600 of the layout width.
		init(context, -1);
	}

	private void init(Context context, int topMargin) {
		this.mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// Any negative value picks the scaled default. Zero or more is used as given, in pixels.
		if (topMargin < 0) {
			topMargin = mLayoutWidth * 20 / 600;
		}

		LinearLayout.LayoutParams mHLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				mLayoutWidth * 94 / 600);
		mHLayoutParams.topMargin = topMargin;
		// The row sets its own layout params, so the height and margin apply even when the parent
		// does not supply its own params.
		this.setLayoutParams(mHLayoutParams);

		btn = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, -33518),
				new RoundCorner(context, -38897)), topMargin);
		addView(btn);

	}

	public void setListener(OnClickListener listener) {
		btn.setOnClickListener(listener);
	}

	public void setBtnText(String btnText) {
		btn.setText(btnText);
	}

	// The passed selector is not used; the button gets its own background selector.
	private Button createButton(Context context, Drawable createSelector, int topMargin) {
		CustomButton btn = new CustomButton(context);
		btn.setTextColor(Color.WHITE);

		// COMPLEX_UNIT_PX means the scaled value is used directly as pixels, not scaled again as
		// sp.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 35 / 600);
		// A two-state selector of RoundCorner drawables built here; this is the button's real
		// background.
		btn.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, -17359),
				new RoundCorner(context, -22741)));
		btn.setGravity(Gravity.CENTER);
		// Despite the name, the value pads the top and bottom, not the sides.
		int hPadding = mLayoutWidth * 20 / 600;
		btn.setPadding(0, hPadding, 0, hPadding);
		// Zero width with weight 1 makes the button fill the whole row, since it is the only
		// child.
		LinearLayout.LayoutParams pawBtnParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		btn.setLayoutParams(pawBtnParams);

		return btn;
	}

}
