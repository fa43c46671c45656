/*
 * Builds a date-entry screen on top of BaseLayout: a logo, a selectable field, a confirm button
 * and a strip of age-tier monthly purchase limits pinned to the bottom. init chooses one of two
 * size sets and one of two strip builders from Tools.screenOrientation(). It then stacks logo,
 * field and button with BELOW rules keyed on two fixed view ids. The public fields selectLayout
 * and mConfirmLayout are created in init, and the setters below only forward text, hints,
 * listeners and enabled state to them.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.SelectLayoutCommon;

public class JaDateBirthLayout extends BaseLayout {
	/**
	 * Fixed view ids used as anchors for RelativeLayout.BELOW rules: the select field is placed
	 * below id 1 and the confirm button below id 2.
	 */
	private final int					ID_LOGO_IMAGE		= 1;
	private final int					ID_SELECT_LAOUT		= 2;
	public ButtonLayoutCommon			mConfirmLayout;
	/**
	 * These size fields are filled in the orientation branch of init and read only while building
	 * layout params there.
	 */
	private int							widthLayout;
	private int							margin;
	private int							imageTopMargin;
	private int							confirmButtonHeight;
	private int							confirmButtonWidth;
	public SelectLayoutCommon			selectLayout;

	public JaDateBirthLayout(Context context) {
		super(context);
		init(context);
	}

	private LinearLayout createLandscapeBottomLayout(Context context) {
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setBackgroundColor(Color.TRANSPARENT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView itemOneTextView = createLandscapeItemTextView(context,
				"購入年齢制限:【16歳未満】1ヶ月5000円以下");
		// The first item gets 12dp left and 8dp right padding, and the third gets 8dp left. This
		// spaces the middle tier from its neighbours and keeps the row off the left edge.
		itemOneTextView.setPadding(LayoutUtils.dpToPx(context, 12), 0,
				LayoutUtils.dpToPx(context, 8), 0);
		TextView itemTwoTextView = createLandscapeItemTextView(context,
				"【16歳以上20歳未満】1ヶ月20000円以下");
		TextView itemThreeTextView = createLandscapeItemTextView(
				context,
				"【20歳以上】無制限");
		itemThreeTextView.setPadding(LayoutUtils.dpToPx(context, 8), 0, 0, 0);
		// Each item starts at its wrapped width, and the leftover row width is split 4:3:2 by
		// weight. For example, 90px of spare width gives 40, 30 and 20px extra.
		LinearLayout.LayoutParams textOneLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(
						context, 48), 4.0f);
		LinearLayout.LayoutParams textTwoLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(
						context, 48), 3.0f);
		LinearLayout.LayoutParams textThreeLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(
						context, 48), 2.0f);
		bottomLayout.addView(itemOneTextView, textOneLayoutParams);
		bottomLayout.addView(itemTwoTextView, textTwoLayoutParams);
		bottomLayout.addView(itemThreeTextView, textThreeLayoutParams);
		return bottomLayout;
	}

	private TextView createLandscapeItemTextView(Context context, String text) {
		CustomTextView textView = new CustomTextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		textView.setTextColor(-3355444);
		// Multiplying before dividing keeps integer precision. A 1200px layout width caps each
		// item at 250*1200/600 = 500px, so a long tier wraps inside its 48dp row instead of
		// crowding the others.
		textView.setMaxWidth(250 * LayoutUtils.getLayoutWidth(context) / 600);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setTextSize(12);
		textView.setFocusable(false);
		return textView;
	}

	/**
	 * Portrait strip: a title line, then one horizontal row per age tier, stacked vertically and
	 * sized by content.
	 */
	private LinearLayout createPortraitBottomLayout(Context context) {
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setBackgroundColor(Color.TRANSPARENT);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		TextView titleTextView = createTextView(context);
		titleTextView.setText("購入年齢制限");
		titleTextView.setTextSize(14);
		int textViewPadding = LayoutUtils.dpToPx(context, 16);
		titleTextView.setPadding(LayoutUtils.dpToPx(context, 22),
				textViewPadding, textViewPadding,
				LayoutUtils.dpToPx(context, 12));
		LinearLayout itemOneLayout = createPortraitItemLayout(context, "【16歳未満】",
				"1ヶ月5000円以下");
		LinearLayout itemTwoLayout = createPortraitItemLayout(context,
				"【16歳以上20歳未満】", "1ヶ月20000円以下");
		LinearLayout itemThreeLayout = createPortraitItemLayout(context, "【20歳以上】",
				"無制限");
		// Only the last row gets bottom padding, leaving 16dp under the final tier.
		itemThreeLayout.setPadding(0, 0, 0, textViewPadding);
		// One LayoutParams instance is passed to all three rows, so they share the 2dp bottom
		// margin and 16dp side margins. Editing it changes every row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = LayoutUtils.dpToPx(context, 2);
		layoutParams.leftMargin = textViewPadding;
		layoutParams.rightMargin = textViewPadding;
		bottomLayout.addView(titleTextView);
		bottomLayout.addView(itemOneLayout, layoutParams);
		bottomLayout.addView(itemTwoLayout, layoutParams);
		bottomLayout.addView(itemThreeLayout, layoutParams);
		return bottomLayout;
	}

	private LinearLayout createPortraitItemLayout(Context context,
			String leftText, String rightText) {
		LinearLayout itemLayout = new LinearLayout(context);
		itemLayout.setBackgroundColor(Color.TRANSPARENT);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView leftTextView = createTextView(context);
		leftTextView.setText(leftText);
		TextView rightTextView = createTextView(context);
		rightTextView.setText(rightText);
		// The right text fills the rest of the row through MATCH_PARENT with END gravity. The
		// limit values line up on the right edge while the tier labels keep their wrapped width on
		// the left.
		rightTextView.setGravity(Gravity.END);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemLayout.addView(leftTextView);
		itemLayout.addView(rightTextView, layoutParams);
		return itemLayout;
	}

	private TextView createTextView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setTextSize(12);
		textView.setTextColor(-3355444);
		textView.setFocusable(false);
		textView.setGravity(Gravity.START);
		textView.setBackgroundColor(Color.TRANSPARENT);
		// Uses the same integer scaling as the landscape items with a larger 350/600 share; at a
		// 1200px layout width the cap is 700px.
		textView.setMaxWidth(350 * LayoutUtils.getLayoutWidth(context) / 600);
		return textView;
	}

	private void init(Context context) {
		// Sets inherited BaseLayout flags (back off, close on) and the title object's two callback
		// flags before any child is added.
		setEnableBack(false);
		setEnableClose(true);
		getTitle().setIsCallBack(false);
		getTitle().setIsJaPayCallBack(true);
		RelativeLayout.LayoutParams bottomLayoutParams = null;
		LinearLayout bottomLayout = null;
		// The true branch uses a wider field, a 38dp logo offset and the single-row strip at a
		// fixed 48dp height. The false branch pushes the logo down 238dp, uses a taller 60dp
		// button and lets the multi-row strip wrap its content.
		if (Tools.screenOrientation()) {
			widthLayout = LayoutUtils.dpToPx(context, 360);
			confirmButtonWidth = LayoutUtils.dpToPx(context, 368);
			margin = LayoutUtils.dpToPx(context, 30);
			imageTopMargin = LayoutUtils.dpToPx(context, 38);
			confirmButtonHeight = LayoutUtils.dpToPx(context, 50);
			bottomLayout = createLandscapeBottomLayout(context);
			bottomLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					LayoutUtils.dpToPx(context, 48));
		} else {
			widthLayout = LayoutUtils.dpToPx(context, 345);
			confirmButtonWidth = LayoutUtils.dpToPx(context, 353);
			margin = LayoutUtils.dpToPx(context, 10);
			imageTopMargin = LayoutUtils.dpToPx(context, 238);
			confirmButtonHeight = LayoutUtils.dpToPx(context, 60);
			bottomLayout = createPortraitBottomLayout(context);
			bottomLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Either strip is pinned to this layout's bottom, independent of the logo, field and
		// button stack.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ImageView logoImageView = new ImageView(context);
		logoImageView.setId(ID_LOGO_IMAGE);
		logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoImageView.setAdjustViewBounds(true);
		// The logo drawable name is chosen by Tools.isSawaLoginModel(); both branches load the
		// image by resource name through DrawableUtils.
		if (Tools.isSawaLoginModel()) {
			logoImageView.setImageDrawable(DrawableUtils.getDrawable(context,
					"yz_ic_gta_logo_sawa"));
		} else {
			logoImageView.setImageDrawable(DrawableUtils.getDrawable(context,
					"yz_ic_gta_logo"));
		}
		// Logo width and height come from integer resources, treated as dp and converted to pixels
		// below.
		int logoWidth = Tools.getInteger(context, "logo_gta_width", "integer");
		int logoHeight = Tools
				.getInteger(context, "logo_gta_height", "integer");
		RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutUtils.dpToPx(context, logoWidth),
				LayoutUtils.dpToPx(context, logoHeight));
		imageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageViewLayoutParams.topMargin = imageTopMargin;
		selectLayout = new SelectLayoutCommon(context);
		selectLayout.setId(ID_SELECT_LAOUT);
		RelativeLayout.LayoutParams selectViewLayoutParams = new RelativeLayout.LayoutParams(
				widthLayout, LayoutUtils.dpToPx(context, 50));
		selectViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		selectViewLayoutParams.addRule(RelativeLayout.BELOW, ID_LOGO_IMAGE);
		selectViewLayoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
		// Side margins equal the branch's margin value, 30dp or 10dp.
		selectViewLayoutParams.rightMargin = selectViewLayoutParams.leftMargin = margin;
		// confirmButtonHeight is passed both to the ButtonLayoutCommon constructor and to its
		// LayoutParams height, so the two stay equal.
		mConfirmLayout = new ButtonLayoutCommon(context, 0, confirmButtonHeight);
		mConfirmLayout.setBtnText("確定");
		RelativeLayout.LayoutParams confirmViewLayoutParams = new RelativeLayout.LayoutParams(
				confirmButtonWidth, confirmButtonHeight);
		confirmViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmViewLayoutParams.addRule(RelativeLayout.BELOW, ID_SELECT_LAOUT);
		confirmViewLayoutParams.topMargin = LayoutUtils.dpToPx(context, 30);
		confirmViewLayoutParams.rightMargin = confirmViewLayoutParams.leftMargin = margin;
		// Add order only sets drawing order, since placement comes from the rules. The bottom
		// strip is added first, so the stack draws over it where they overlap.
		addView(bottomLayout, bottomLayoutParams);
		addView(logoImageView, imageViewLayoutParams);
		addView(selectLayout, selectViewLayoutParams);
		addView(mConfirmLayout, confirmViewLayoutParams);
	}

	/**
	 * Returns the select field's current text, as last set through setData or by the field itself.
	 */
	public String getData() {
		return selectLayout.getText();
	}

	/**
	 * Toggles clickable and enabled together so the button's visual state and its tap handling
	 * stay in step.
	 */
	public void setConfirmClickable(boolean clickable) {
		mConfirmLayout.setClickable(clickable);
		mConfirmLayout.setEnabled(clickable);
	}

	public void setData(String hint) {
		selectLayout.setText(hint);
	}

	public void setDataHint(String hint) {
		selectLayout.setHint(hint);
	}

	public void setImageViewListener(View.OnClickListener onClickListener) {
		selectLayout.setImageViewListener(onClickListener);
	}

	public void setOnContinueListener(View.OnClickListener onClickListener) {
		mConfirmLayout.setListener(onClickListener);
	}

	public void setSelectClickListener(View.OnClickListener onClickListener) {
		selectLayout.setOnClickListener(onClickListener);
	}

	public void showHideArrow(boolean isShow) {
		selectLayout.showHideArrow(isShow);
	}
}
