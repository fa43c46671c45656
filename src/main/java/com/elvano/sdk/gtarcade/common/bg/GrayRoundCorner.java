/*
 * Fills white, rounds the corners by 5dp and draws a gray stroke one dp wide (never under 1px)
 * with the one-argument form. The four-argument form takes any fill, radius, stroke width and
 * colour in pixels.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 灰色描边圆角背景 of input fields and lists.
 */
public class GrayRoundCorner extends GradientDrawable {

    public GrayRoundCorner(Context context) {
        // At density 2.75 the radius truncates to 13px and the stroke to 2px.
        this(0xFFFFFFFF, (int) (5 * context.getResources().getDisplayMetrics().density),
                Math.max(1, (int) context.getResources().getDisplayMetrics().density), 0xFFA7A6AB);
    }

    public GrayRoundCorner(int color, int radius, int strokeWidth, int strokeColor) {
        setColor(color);
        setCornerRadius(radius);
        setStroke(strokeWidth, strokeColor);
    }
}
