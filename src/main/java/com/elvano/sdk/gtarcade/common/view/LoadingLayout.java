/*
 * Shows a dark translucent loading bar with an icon animated by LoadingAnimation beside a white
 * label. The label defaults to the gta_loading string and setText can replace it. Sizes scale from
 * LayoutUtils.getLayoutWidth over a base of 600. At width 600 the icon is 30px square with a 20px
 * gap, the text is 28px, and the bar is 94px high with 30px padding.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class LoadingLayout extends LinearLayout {

	private TextView mText;
	private int mLayoutwidth;

	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	private ImageView createLoadingImage(Context context) {
		ImageView imageView = new ImageView(context);
		Drawable drawable = DrawableUtils.getDrawable(context, "yz_ic_loading");
		imageView.setImageDrawable(drawable);
		// The animation starts here, when the view is created.
		imageView.startAnimation(new LoadingAnimation(context));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30 * mLayoutwidth / 600,
				30 * mLayoutwidth / 600);
		params.rightMargin = 20 * mLayoutwidth / 600;
		imageView.setLayoutParams(params);
		return imageView;
	}

	private TextView createTitleView(Context context) {
		TextView textView = new CustomTextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * mLayoutwidth / 600);
		return textView;
	}

	public void init(Context context) {
		// Must be set first: both create methods compute their sizes from it and would read 0
		// otherwise.
		mLayoutwidth = LayoutUtils.getLayoutWidth(context);
		ImageView imageView = createLoadingImage(context);
		mText = createTitleView(context);
		mText.setText(Tools.getString(context, "gta_loading"));
		setBackgroundColor(0xb3000000);
		// Height is fixed from the layout width, while the width wraps the icon plus the text.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutwidth * 94 / 600));
		int padding = mLayoutwidth * 30 / 600;
		setPadding(padding, padding, padding, padding);
		addView(imageView);
		addView(mText);
		setGravity(Gravity.CENTER);
	}

	public void setText(String string) {
		mText.setText(string);
	}
}
