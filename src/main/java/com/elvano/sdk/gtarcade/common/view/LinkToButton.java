/*
 * Styles a CustomButton as a link row with the given text, a left icon and a right arrow. Its
 * background is a state selector combining a light bordered rounded shape with a darker one. Every
 * size is a share of LayoutUtils.getLayoutWidth over a base of 600. For a width of 1200 the text
 * is 62px, padding 50px, the left icon 80x80px, the arrow 30x60px and the border 2px.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class LinkToButton extends CustomButton {

	private int mLayoutWidth;

	/**
	 * @param context
	 *            context
	 * @param drawableId
	 *            drawableId
	 * @param titleId
	 *            titleId
	 */
	public LinkToButton(Context context, String drawableId, String titleId) {
		super(context);
		init(context, drawableId, titleId);
	}

	private void init(Context context, String drawable, String titleId) {

		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// titleId is shown as the text itself, not looked up as a resource.
		setText(titleId);
		setTextColor(0xff414141);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 31 / 600);
		setTypeface(Typeface.DEFAULT);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		setPadding((mLayoutWidth * 25) / 600, (mLayoutWidth * 25) / 600, (mLayoutWidth * 25) / 600,
				(mLayoutWidth * 25) / 600);

		// If either drawable throws IOException, neither is set, and the button keeps only its
		// text and background.
		try {
		
			Drawable drawableLeft = DrawableUtils.getDrawable(context, drawable, mLayoutWidth * 40 / 600,
					mLayoutWidth * 40 / 600);
			Drawable drawableRight = DrawableUtils.getDrawable(context, "yz_ic_arrow_right", mLayoutWidth * 15 / 600,
					mLayoutWidth * 30 / 600);
			setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
			setCompoundDrawablePadding((mLayoutWidth * 25) / 600);

		} catch (IOException e) {
			e.printStackTrace();
		}

		RoundCorner corner = new RoundCorner(context, 0xF2eeeeee);
		// Integer division makes the border 0 for layout widths under 600.
		corner.setStroke(mLayoutWidth / 600, 0xffC6C6C6);

		Drawable selector = DrawableUtils.newSelector(corner, new RoundCorner(context, 0xBF434343));
		setBackgroundDrawable(selector);
	}
}
