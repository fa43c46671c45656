package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角背景: a solid colour with rounded corners and an optional stroke.
 */
public class RoundCorner extends GradientDrawable {

    /** Corners of 5dp. */
    public RoundCorner(Context context, int color) {
        this(color, (int) (5 * context.getResources().getDisplayMetrics().density));
    }

    public RoundCorner(int color, int radius) {
        setColor(color);
        setCornerRadius(radius);
    }

    public RoundCorner(int color, int radius, int strokeWidth, int strokeColor) {
        this(color, radius);
        setStroke(strokeWidth, strokeColor);
    }
}
