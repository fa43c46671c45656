/*
 * Builds a two-button footer for a dialog: a full-width 1px rule on top, then a horizontal row
 * holding a left button, a 1px vertical separator and a right button. The constructor runs init
 * once, which creates both buttons. Every setter relies on construction having finished and acts
 * directly on the stored TextViews. After building it, callers set text, click listeners, enabled
 * state and visibility for each side.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * @Description: 同意协议页面底部按钮
 */
public class UserAgreementBottomBotton
        extends LinearLayout {

    /**
     * Created in init; the setters assume these are non-null, which holds once the constructor
     * returns.
     */
    private TextView mLeftButton;
    private TextView mRightButton;

    public UserAgreementBottomBotton(Context context, int dialogWidth) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context, dialogWidth);
    }

    /**
     * Width 0 with weight 1 makes both buttons split the row's free width equally: with a
     * dialogWidth of 300px, the 1px separator leaves 299px, so each button gets about 149px.
     */
    private TextView createButton(Context context, Drawable drawable) {
        final CustomTextView mButton = new CustomTextView(context);
        mButton.setTextColor(0xFFA39DBA);
        mButton.setTextSize(16);
        mButton.setSingleLine();
        mButton.setBackground(drawable);
        mButton.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dpToPx(context, 8);
        mButton.setPadding(0, padding, 0, padding);
        mButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 49), 1));
        return mButton;
    }

    /**
     * Horizontal rule, 1px tall and as wide as its parent, added above the button row.
     */
    private TextView createH(Context context) {

        final CustomTextView mH = new CustomTextView(context);
        mH.setGravity(Gravity.CENTER);
        mH.setBackgroundColor(0xFF23253B);
        LinearLayout.LayoutParams horizontalParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        mH.setLayoutParams(horizontalParam);
        return mH;

    }

    /**
     * Vertical separator, 1px wide and as tall as the row, placed between the two buttons.
     */
    private TextView createLine(Context context) {
        final CustomTextView mLine = new CustomTextView(context);
        mLine.setGravity(Gravity.CENTER);
        mLine.setBackgroundColor(0xFF23253B);
        LinearLayout.LayoutParams verticalparams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        mLine.setLayoutParams(verticalparams);
        return mLine;

    }

    /**
     * Fixes this footer at dialogWidth pixels by 50dp, which the 1px rule plus the 49dp buttons
     * roughly fill. Add order matters: the rule is added first so it sits above the row, and the
     * separator goes between the buttons.
     */
    private void init(Context context, int dialogWidth) {
        ViewGroup buttonRowContainer = new LinearLayout(context);
        LayoutParams containerParam = new LinearLayout.LayoutParams(dialogWidth, LayoutUtils.dpToPx(context, 50));
        this.setLayoutParams(containerParam);
        this.setBackgroundColor(0x00000000);
        {
            // The left and right backgrounds differ only in which of the last two
            // BottomRoundCorner arguments holds 32.
            mLeftButton = createButton(
                    context,
                    DrawableUtils.newSelector(new BottomRoundCorner(0xCC030410, 0, 0, 0, 32),
                            new BottomRoundCorner(0x80333366, 0, 0, 0, 32)));

        }

        {
            mRightButton = createButton(
                    context,
                    DrawableUtils.newSelector(new BottomRoundCorner(0xCC030410, 0, 0, 32, 0),
                            new BottomRoundCorner(0x80333366, 0, 0, 32, 0)));
        }

        TextView mLine = createLine(context);

        buttonRowContainer.addView(mLeftButton);
        buttonRowContainer.addView(mLine);
        buttonRowContainer.addView(mRightButton);

        this.addView(createH(context));
        this.addView(buttonRowContainer);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    /**
     * Keeps selected and enabled in step, so a state-dependent background and click handling
     * change together.
     */
    public void setLeftEnabled(boolean enabled) {
        mLeftButton.setSelected(enabled);
        mLeftButton.setEnabled(enabled);
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setRightEnabled(boolean enabled) {
        mRightButton.setSelected(enabled);
        mRightButton.setEnabled(enabled);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    /**
     * Replaces the 0xFFA39DBA color set in createButton, for the right button only.
     */
    public void setRightTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    /**
     * GONE removes a button from layout, so the other weighted button takes the free width while
     * the separator stays. For example, hiding the right button of a 300px footer leaves the left
     * one 299px wide.
     */
    public void setVisible(boolean isLeftVisable, boolean isRightVisable) {
        mLeftButton.setVisibility(isLeftVisable ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(isRightVisable ? View.VISIBLE : View.GONE);
    }
}
