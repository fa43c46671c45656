/*
 * Builds a centred line with a gray text followed by an underlined orange text. Only the second
 * text takes a click listener. Each text can be hidden on its own, and a hidden text also frees
 * its space.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom hint line: a plain text and a link text after it ("Have an account? Log in").
 */
public class GtarcadeBottomHintLayout extends LinearLayout {
    private final TextView mLeftText;
    private final TextView mRightText;

    public GtarcadeBottomHintLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mLeftText = new CustomTextView(context);
        mLeftText.setTextColor(0xFF9B9B9B);
        mLeftText.setTextSize(13);
        mRightText = new CustomTextView(context);
        mRightText.setTextColor(0xFFFFA72B);
        mRightText.setTextSize(13);
        // Underlining is set through the paint flag, so it covers whatever text is set later.
        mRightText.getPaint().setUnderlineText(true);
        addView(mLeftText);
        addView(mRightText);
    }

    public void setTextView(String left, String right) {
        mLeftText.setText(left);
        mRightText.setText(right);
    }

    public void setTextViewVisible(boolean leftVisible, boolean rightVisible) {
        // GONE removes the text's space, so the other text re-centres on its own.
        mLeftText.setVisibility(leftVisible ? VISIBLE : GONE);
        mRightText.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
