/*
 * Lays out a horizontal bar of two equal-weight buttons: an orange one on the left and a green one
 * on the right, with a 30dp gap between them. Both backgrounds are selectors built by
 * DrawableUtils.newSelector from RoundCorner colours. The setters change each button's text,
 * listener, background, selected and enabled state, and visibility on its own, so callers control
 * the two sides independently.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class SmallBtnLayout extends LinearLayout {
    private Button mLeftButton;
    private Button mRightButton;

    public SmallBtnLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Zero width with weight 1 makes the two buttons split the row's width, and a positive margin
     * becomes a left margin. The text is white, 12sp and bold, and may run to two lines, ending in
     * an ellipsis.
     */
    private Button createButton(Context context, Drawable newDrawable, int margin) {
        Button button = new UnClickableBtn(context);
        button.setTextColor(0xffffffff);
        button.setTextSize(12);
        // The layout params below fix the height at 32dp, which sits within these 32 to 40dp
        // bounds.
        button.setMinHeight(LayoutUtils.dpToPx(context, 32));
        button.setMaxHeight(LayoutUtils.dpToPx(context, 40));
        button.setMaxLines(2);
        // valueOf("END") gives TruncateAt.END, an ellipsis at the end of the text.
        button.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        button.setBackgroundDrawable(newDrawable);
        button.setPadding(0, 0, 0, 0);
        button.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 32), 1.0f);
        if (margin > 0) {
            params.leftMargin = margin;
        }
        params.topMargin = LayoutUtils.dpToPx(context, 1);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(params);
        return button;
    }

    private void init(Context context) {
        mLeftButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xfff9a11b), new RoundCorner(context, 0xffffa72b)), 0);
        // Only the right button gets a margin, so the 30dp gap sits to its left.
        mRightButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xff79bd9a), new RoundCorner(context, 0xff79bd9a), null, new RoundCorner(context, 0xff9b9b9b)), LayoutUtils.dpToPx(context, 30));
        this.addView(mLeftButton);
        this.addView(mRightButton);
        this.setBackgroundColor(0xfff5f5f5);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setButtonBackground(Drawable leftDrawable, Drawable rightDrawable) {
        mLeftButton.setBackground(leftDrawable);
        mRightButton.setBackground(rightDrawable);
    }

    /**
     * Only the selected state changes; enabled is left as it is, so clicks still reach the
     * listeners.
     */
    public void setClickable(boolean left, boolean right) {
        mLeftButton.setSelected(left);
        mRightButton.setSelected(right);
    }

    /**
     * Sets selected and enabled to the same value, so a false side also stops taking clicks.
     */
    public void setEnabled(boolean left, boolean right) {
        mLeftButton.setSelected(left);
        mLeftButton.setEnabled(left);
        mRightButton.setSelected(right);
        mRightButton.setEnabled(right);
    }

    public void setLeftButtonListener(OnClickListener onClickListener) {
        mLeftButton.setOnClickListener(onClickListener);
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    /**
     * Every state slot given to newSelector gets the same colour, so the right button looks the
     * same whether pressed or not.
     */
    public void setRightBackgroundDrawable(Context context, int selectorPressedColor) {
        mRightButton.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, selectorPressedColor),
                new RoundCorner(context, selectorPressedColor), null, new RoundCorner(context, selectorPressedColor)));
    }

    public void setRightButtonListener(OnClickListener onClickListener) {
        mRightButton.setOnClickListener(onClickListener);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    /**
     * GONE removes a button from the layout, so the other one gets the full width through its
     * weight; the right button keeps its 30dp left margin even when alone.
     */
    public void setVisible(boolean leftVisible, boolean rightVisible) {
        mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    }
}
