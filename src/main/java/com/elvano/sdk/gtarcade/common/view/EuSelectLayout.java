/*
 * Builds a select field as a horizontal row: a value text that fills the width, followed by a
 * down-arrow text. The row sits on a dark rounded background with an outline. When no value has
 * been set, the hint shows in gray. The click listener belongs to the whole row, so a caller can
 * open a picker from a tap anywhere on it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * A select field: the chosen value (or a hint) and a "▼" arrow that opens the picker.
 */
public class EuSelectLayout extends LinearLayout {
    private final TextView mText;
    private final TextView mArrow;

    public EuSelectLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = LayoutUtils.dpToPx(context, 10);
        setPadding(padding, 0, padding, 0);
        // GrayRoundCorner takes a translucent dark fill, sizes of 16dp and 1dp, and a purple
        // colour.
        setBackground(new GrayRoundCorner(0xCC030410, LayoutUtils.dpToPx(context, 16),
                LayoutUtils.dpToPx(context, 1), 0xFF5B4576));
        mText = new CustomTextView(context);
        mText.setTextColor(0xFFFFFFFF);
        mText.setHintTextColor(0xFFABABAB);
        mText.setTextSize(14);
        mArrow = new CustomTextView(context);
        mArrow.setText("\u25BC");
        mArrow.setTextColor(0xFFFFFFFF);
        // Weight 1 with zero width gives the text all the space the arrow does not use. The fixed
        // 40dp height sets the row's height.
        addView(mText, new LayoutParams(0, LayoutUtils.dpToPx(context, 40), 1));
        mText.setGravity(Gravity.CENTER_VERTICAL);
        addView(mArrow);
    }

    public String getText() {
        // When only the hint shows, this returns an empty string, because a hint is not part of a
        // TextView's text.
        return mText.getText().toString();
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setHint(String hint) {
        mText.setHint(hint);
    }

    /**
     * Despite its name, this sets the listener on the whole layout, not only on the arrow.
     */
    public void setImageViewListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showHideArrow(boolean show) {
        // GONE frees the arrow's space, so the value text widens to the full row.
        mArrow.setVisibility(show ? VISIBLE : GONE);
    }
}
