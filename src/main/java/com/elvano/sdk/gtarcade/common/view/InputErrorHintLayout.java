/*
 * Builds an input hint row: an error text in red that takes the spare width, and an underlined
 * orange link on the right. The row starts hidden. setLayoutBackgroundStyle shows or hides it and
 * applies the rounded background. The texts and the link listener are set independently of that
 * visibility.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 输入错误提示: an error text on the left and an optional link text on the right, under an input.
 */
public class InputErrorHintLayout extends LinearLayout {
    private final TextView mLeftText;
    private final TextView mRightText;

    public InputErrorHintLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = LayoutUtils.dpToPx(context, 8);
        // The vertical padding is half the horizontal one: 8dp at the sides and 4dp at the top and
        // bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        mLeftText = new CustomTextView(context);
        mLeftText.setTextColor(0xFFFF5A5A);
        mLeftText.setTextSize(12);
        mRightText = new CustomTextView(context);
        mRightText.setTextColor(0xFFFFA72B);
        mRightText.setTextSize(12);
        mRightText.getPaint().setUnderlineText(true);
        // Weight 1 on the error text pushes the link to the row's right end.
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The row stays hidden until setLayoutBackgroundStyle is called with isError true.
        setVisibility(GONE);
    }

    /** Shows the hint on a dark rounded panel when isError, hides it otherwise. */
    public void setLayoutBackgroundStyle(Context context, boolean isError, int hintWidth) {
        // The background is applied even when hiding, so it is already in place the next time the
        // row shows.
        setBackground(new RoundCorner(0xCC030410, LayoutUtils.dpToPx(context, 8)));
        // A width of zero or less leaves any earlier minimum width in place. For example, 300
        // first and then 0 keeps 300.
        if (hintWidth > 0) {
            setMinimumWidth(hintWidth);
        }
        setVisibility(isError ? VISIBLE : GONE);
    }

    public void setLeftTextView(String text) {
        mLeftText.setText(text);
    }

    public void setRightTextView(String text) {
        mRightText.setText(text);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
