/*
 * Styles a CustomButton as a wide row with left-aligned text, a caller-named icon at the start and
 * a right arrow at the end. Its rounded light background turns dark while pressed. All sizes scale
 * with LayoutUtils.getLayoutWidth as fractions of a 600-unit design width.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class TwitterButton extends CustomButton {

    private int mLayoutWidth;

    public TwitterButton(Context context, String drawableName, String text) {
        super(context);
        init(context, drawableName, text);
    }

    private void init(Context context, String drawableName, String text) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        setText(text);
        setTextColor(0xFF414141);
        // The text size is in pixels, 31/600 of the width. A width of 1200 gives 62 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * mLayoutWidth / 600);
        setTypeface(Typeface.DEFAULT);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setPadding(25 * mLayoutWidth / 600, 25 * mLayoutWidth / 600, 25 * mLayoutWidth / 600, 25 * mLayoutWidth / 600);
        // If loading either drawable throws IOException, the trace is printed and no compound
        // drawables or drawable padding are set, even when the icon itself loaded.
        try {
            Drawable icon = DrawableUtils.getDrawable(context, drawableName, 40 * mLayoutWidth / 600, 40 * mLayoutWidth / 600);
            Drawable arrow = DrawableUtils.getDrawable(context, "yz_ic_arrow_right", 15 * mLayoutWidth / 600, 30 * mLayoutWidth / 600);
            setCompoundDrawablesWithIntrinsicBounds(icon, null, arrow, null);
            setCompoundDrawablePadding(25 * mLayoutWidth / 600);
        } catch (IOException e) {
            e.printStackTrace();
        }
        GradientDrawable defaultDrawable = new RoundCorner(context, 0xF2EEEEEE);
        // The border width is mLayoutWidth / 600 with integer division. It comes to 0 for any
        // width under 600, for example 599.
        defaultDrawable.setStroke(mLayoutWidth / 600, 0xFFC6C6C6);

        GradientDrawable pressedDrawable = new RoundCorner(context, 0xBF434343);
        // Only the default drawable has the grey stroke; the pressed drawable has none.
        setBackgroundDrawable(DrawableUtils.newSelector(defaultDrawable, pressedDrawable));
    }

}
