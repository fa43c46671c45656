/*
 * Builds a white rounded confirm panel: a centred tip text over a 45dp row holding two equal-width
 * buttons. The buttons round only their outer bottom corners, so together they follow the panel's
 * rounded bottom edge. Callers fill in the texts and colours and attach click listeners through
 * the setters. Each setter touches only the view it names.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Confirm dialog content: a tip text above a left and a right button.
 */
public class DialogLayout extends LinearLayout {
    private final TextView mTip;
    private final Button mLeftButton;
    private final Button mRightButton;

    public DialogLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The panel radius is 8dp, the same radius the buttons use below, so their corners line up
        // with the panel.
        setBackground(new RoundCorner(0xFFFFFFFF, LayoutUtils.dpToPx(context, 8)));
        mTip = new CustomTextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setTextSize(15);
        int padding = LayoutUtils.dpToPx(context, 20);
        mTip.setPadding(padding, padding, padding, padding);
        // The tip spans the full width and wraps its height, so long text grows the panel upward
        // while the button row keeps its height.
        addView(mTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        int radius = LayoutUtils.dpToPx(context, 8);
        // The corner arguments run top-left, top-right, bottom-right, bottom-left. So the left
        // button rounds only its bottom-left corner, and the right one only its bottom-right.
        mLeftButton = createButton(context, 0, 0, 0, radius);
        mRightButton = createButton(context, 0, 0, radius, 0);
        buttons.addView(mLeftButton);
        buttons.addView(mRightButton);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 45)));
    }

    private Button createButton(Context context, int tl, int tr, int br, int bl) {
        Button button = new CustomButton(context);
        button.setTextColor(0xFF666666);
        // The selector is given the same corner shape twice: once in white and once in light gray,
        // to tell the button states apart.
        button.setBackground(DrawableUtils.newSelector(new BottomRoundCorner(0xFFFFFFFF, tl, tr, br, bl),
                new BottomRoundCorner(0xFFEEEEEE, tl, tr, br, bl)));
        // Zero width with weight 1 makes the two buttons split the row equally.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    /**
     * This colours only the tip text. Button text colours are set in createButton and
     * setRightTextColor.
     */
    public void setTextColor(int color) {
        mTip.setTextColor(color);
    }

    public void setButtonText(String left, String right) {
        mLeftButton.setText(left);
        mRightButton.setText(right);
    }

    /**
     * This affects only the right button. The left one keeps the gray set in createButton.
     */
    public void setRightTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    public void setOnLeftButtonClickListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }
}
