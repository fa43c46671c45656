/*
 * Draws a two-button footer bar. The bar stacks vertically: a 1px horizontal divider on top, then
 * a row holding the left button, a 1px vertical divider and the right button. Both buttons take
 * width 0 with weight 1, so they split the row evenly, and when one is hidden with GONE the other
 * takes the whole width. The setters only restyle the two buttons, wire their listeners or toggle
 * visibility.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 底部按钮父布局
 */
public class BottomButtonCommon extends LinearLayout {
    /**
     * Vertical divider between the two buttons. It is a TextView used only for its background
     * color.
     */
    private TextView centerLine;
    private Button mLeftButton;
    private Button mRightButton;

    public BottomButtonCommon(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }

    /**
     * Width 0 with weight 1 means the width comes from the row's spare space, divided equally
     * among the visible weighted buttons. The 49dp height plus the 1px top divider roughly fills
     * the 50dp bar.
     */
    private Button createButton(Context context) {
        Button button = new CustomButton(context);
        // Default muted text color, which setLeftTextColor or setRightTextColor can override.
        button.setTextColor(0xFFA39DBA);
        button.setTextSize(16);
        button.setSingleLine();
        button.setGravity(Gravity.CENTER);

        int paddingH = LayoutUtils.dpToPx(context, 8);
        button.setPadding(paddingH, 0, paddingH, 0);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 49), 1);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * A full-width, 1px-tall divider placed above the button row.
     */
    private TextView createH(Context context) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextView line = new CustomTextView(context);
        line.setGravity(Gravity.CENTER);
        line.setBackgroundColor(0xFF23253B);
        line.setLayoutParams(params);
        return line;
    }

    /**
     * A 1px-wide, full-height divider that sits between the two buttons.
     */
    private TextView createLine(Context context) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView line = new CustomTextView(context);
        line.setGravity(Gravity.CENTER);
        line.setBackgroundColor(0xFF23253B);
        line.setLayoutParams(params);
        return line;
    }

    /**
     * Fixes the bar at 360x50dp and gives it a BottomRoundCorner background. The children are
     * added in order: top divider, then the row with left button, center line and right button.
     */
    private void init(Context context) {
        LinearLayout buttonLayout = new LinearLayout(context);

        LayoutParams lp =
                new LayoutParams(
                        LayoutUtils.dpToPx(context, 360),
                        LayoutUtils.dpToPx(context, 50));
        setLayoutParams(lp);

        setBackground(new BottomRoundCorner(0xCC030410, 0, 0, 32, 32));

        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        centerLine = createLine(context);

        buttonLayout.addView(mLeftButton);
        buttonLayout.addView(centerLine);
        buttonLayout.addView(mRightButton);

        addView(createH(context));
        addView(buttonLayout);
    }

    /**
     * GONE rather than INVISIBLE, so the 1px divider takes no space when hidden.
     */
    public void setCenterLineVisible(boolean visible) {
        centerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonBackground(Drawable drawable) {
        mLeftButton.setBackground(drawable);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftButton.setTextColor(color);
    }

    public void setRightButtonBackground(Drawable drawable) {
        mRightButton.setBackground(drawable);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    /**
     * A hidden button uses GONE, so the visible one expands to the full row width through its
     * weight. The center line keeps its own visibility either way.
     */
    public void setVisible(boolean visibleLeft, boolean visibleRight) {
        mLeftButton.setVisibility(visibleLeft ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(visibleRight ? View.VISIBLE : View.GONE);
    }
}
