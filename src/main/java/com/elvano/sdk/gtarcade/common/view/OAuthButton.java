/*
 * Builds one third-party login entry row: an icon, a label that fills the free width and a right
 * arrow, on a rounded background with normal and pressed states. init reads the layout width first
 * and derives the padding fields from it. Every size is then that width times a count divided by
 * 600, in integer math.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

/**
 * 第三方登录时各个三方登录渠道的入口
 */
public class OAuthButton extends LinearLayout {

    private int mLayoutWidth;
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;

    public OAuthButton(Context context, String drawableName, String buttonName) {
        super(context);
        init(context, drawableName, buttonName);
    }

    private View creatArrow(Context context) {
        View arrow = new CustomTextView(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                15 * mLayoutWidth / 600, 30 * mLayoutWidth / 600);
        arrowParams.rightMargin = 20 * mLayoutWidth / 600;
        arrow.setLayoutParams(arrowParams);
        arrow.setBackgroundDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_right"));
        return arrow;
    }

    private ImageView createImageView(Context context, String name) {

        ImageView mIconView = new ImageView(context);

        // Computed in integer math and only then widened to float; width 1080 gives 72.
        float iconSize = 40 * mLayoutWidth / 600;
        try {
            // On IOException the stack trace is printed and the ImageView stays empty but keeps
            // its left padding.
            Drawable icon = DrawableUtils.getDrawable(context, name, iconSize, iconSize);
            mIconView.setImageDrawable(icon);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int paddingLeft = 25 * mLayoutWidth / 600;

        mIconView.setPadding(paddingLeft, 0, 0, 0);
        return mIconView;
    }

    private TextView createTextView(Context context, String buttonName) {
        TextView textView = new CustomTextView(context);
        textView.setText(buttonName);
        textView.setTextColor(0xFF414141);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingTop);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * mLayoutWidth / 600);
        // Zero width with weight 1 lets the label take all the space the icon and arrow leave,
        // which pushes the arrow to the right end.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(textParams);
        return textView;
    }

    private void init(Context context, String drawableName, String buttonName) {

        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // At width 1080 these come to 54, 28 and 45 px; 16 * 1080 / 600 is 28.8, truncated to 28.
        mPaddingLeft = 30 * mLayoutWidth / 600;
        mPaddingRight = 16 * mLayoutWidth / 600;
        mPaddingTop = 25 * mLayoutWidth / 600;
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView leftIcon = createImageView(context, drawableName);
        TextView nameText = createTextView(context, buttonName);
        addView(leftIcon);
        addView(nameText);
        addView(creatArrow(context));

        RoundCorner normalDrawable =  new RoundCorner(context, 0xF2EEEEEE);
        // The stroke is width/600 px with no lower bound, so a layout width under 600 gives a
        // zero-width stroke.
        normalDrawable.setStroke(mLayoutWidth / 600, 0xFFC6C6C6);
        // 正常态与按下态背景
        StateListDrawable stateDrawable = DrawableUtils
                .newSelector(
                        normalDrawable,
                        new RoundCorner(context, 0xBF434343));
        setBackgroundDrawable(stateDrawable);
    }

}
