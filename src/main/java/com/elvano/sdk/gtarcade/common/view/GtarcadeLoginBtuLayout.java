/*
 * Builds a row of two orange rounded buttons with equal weights and a 16dp gap before the right
 * one. Each button's background is a selector that includes a gray drawable. At first only the
 * right button shows. Callers set the texts, show or hide each button, enable or disable each one,
 * and attach the two listeners.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Two buttons side by side: the left one (register / continue) and the right one (login).
 */
public class GtarcadeLoginBtuLayout extends LinearLayout {
    private final Button mLeftButton;
    private final Button mRightButton;

    public GtarcadeLoginBtuLayout(Context context) {
        // The one-argument form uses a 15sp text size.
        this(context, 15);
    }

    public GtarcadeLoginBtuLayout(Context context, int textSize) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The four selector slots get two orange shades, null and then gray. The meaning of each
        // slot is defined in DrawableUtils.newSelector.
        mLeftButton = createButton(context, textSize, DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B),
                new RoundCorner(context, 0xFFFFA72B), null, new RoundCorner(context, 0xFF9B9B9B)), 0);
        mRightButton = createButton(context, textSize, DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF7D12),
                new RoundCorner(context, 0xFFFF680F), null, new RoundCorner(context, 0xFF9B9B9B)),
                LayoutUtils.dpToPx(context, 16));
        addView(mLeftButton);
        addView(mRightButton);
        // The row starts with the left button gone and only the right one visible.
        setVisible(false, true);
    }

    private Button createButton(Context context, int textSize, Drawable background, int margin) {
        Button button = new CustomButton(context);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(textSize);
        button.setGravity(Gravity.CENTER);
        button.setBackground(background);
        // Equal weights split the row evenly when both buttons show. When one is GONE, the other
        // takes the full width.
        LayoutParams params = new LayoutParams(0, LayoutUtils.dpToPx(context, 40), 1);
        params.leftMargin = margin;
        button.setLayoutParams(params);
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setVisible(boolean leftVisible, boolean rightVisible) {
        mLeftButton.setVisibility(leftVisible ? VISIBLE : GONE);
        mRightButton.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    /** A button that is not clickable shows its disabled colour. */
    public void setClickable(boolean left, boolean right) {
        // This is a two-argument overload, not View.setClickable. It changes the enabled state,
        // and a disabled Button does not call its click listener.
        mLeftButton.setEnabled(left);
        mRightButton.setEnabled(right);
    }

    public void setRegisterButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setLoginButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }
}
