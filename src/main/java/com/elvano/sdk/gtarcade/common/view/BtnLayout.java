/*
 * Lays out a login and register pair of buttons side by side, with every size scaled from the
 * width returned by LayoutUtils.getLayoutWidth against a base of 600. For a width of 600px, the
 * text is 38px, the vertical padding 20px and the row 94px tall. For a width of 1200px, these
 * double to 76, 40 and 188. The two buttons share the row equally by weight, and a spacer view the
 * width of marginTop sits between them. The setters change text, listeners, visibility, the left
 * background and each button's selected state.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 登录注册按钮布局
 */
public class BtnLayout extends LinearLayout {
    private Button mLeftButton;
    private Button mRightButton;
    /**
     * Layout width in pixels, captured in init. createButton reads it, so it must be set before
     * any button is built.
     */
    private int mLayoutWidth;

    public BtnLayout(Context context) {
        // MATCH_PARENT is -1, so this constructor hits the negative marginTop branch in init and
        // gets the default top margin of width*20/600.
        this(context, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * marginTop is in pixels, and any negative value asks for the scaled default.
     */
    public BtnLayout(Context context, int marginTop) {
        this(context, marginTop, 0);
    }

    public BtnLayout(Context context, int marginTop, int marginBtm) {
        super(context);
        init(context, marginTop, marginBtm);
    }

    private Button createButton(Context context, Drawable drawable, int marginLeft) {
        Button button = new UnClickableBtn(context);
        button.setTextColor(0xFFFFFFFF);
        // Text size is set in raw pixels: a 600px layout gives 38px, and a 900px layout gives
        // 57px.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);

        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        int padding = mLayoutWidth * 20 / 600;
        button.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 splits the row evenly between the two buttons, with the spacer
        // taking its fixed width from the middle.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /**
     * marginTop does double duty: it is both the row's top margin and the width of the spacer
     * between the buttons. For a 600px layout with marginTop -1, both become 20px. marginBtm is
     * used as given, in pixels.
     */
    private void init(Context context, int marginTop, int marginBtm) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        if (marginTop < 0) {
            marginTop = mLayoutWidth * 20 / 600;
        }
        LayoutParams mainLayoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        mLayoutWidth * 94 / 600);
        mainLayoutParams.topMargin = marginTop;
        mainLayoutParams.bottomMargin = marginBtm;
        setLayoutParams(mainLayoutParams);

        // The left background is a selector built from four RoundCorner colors, with null in the
        // third slot. The right one is built from two colors.
        mLeftButton =
                createButton(
                        context,
                        DrawableUtils.newSelector(
                                new RoundCorner(context, 0xFFFFBC31),
                                new RoundCorner(context, 0xFFFFA72B),
                                null,
                                new RoundCorner(context, 0xFF888888)),
                        0);
        mRightButton = createButton(
                context,
                DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF7D12),
                        new RoundCorner(context, 0xFFFF680F)),
                marginTop);
        // Spacer whose width, marginTop pixels, sets the horizontal gap between the two buttons.
        View middleView = new View(context);
        middleView.setLayoutParams(new ViewGroup.LayoutParams(marginTop, ViewGroup.LayoutParams.WRAP_CONTENT));


        addView(mLeftButton);
        addView(middleView);
        addView(mRightButton);
    }

    /**
     * The first flag sets the left button's selected state and the second sets the right's,
     * through setSelected rather than setClickable.
     */
    public void setClickable(boolean mLoginClickable, boolean mRegClickable) {
        mLeftButton.setSelected(mLoginClickable);
        mRightButton.setSelected(mRegClickable);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftDrawable(Drawable drawable) {
        mLeftButton.setBackgroundDrawable(drawable);
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    /**
     * GONE removes a button from the row, so through its weight the other button and the spacer
     * share the width.
     */
    public void setVisible(boolean visibleLeft, boolean visibleRight) {
        mLeftButton.setVisibility(visibleLeft ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(visibleRight ? View.VISIBLE : View.GONE);
    }
}
