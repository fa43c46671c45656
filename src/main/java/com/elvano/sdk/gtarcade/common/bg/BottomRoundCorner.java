/*
 * Builds a solid GradientDrawable with a separate radius for each corner. The Context forms round
 * only the bottom corners by 5dp, and can add a stroke whose width follows from that radius.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 按角圆角背景: each corner has its own radius (top-left, top-right, bottom-right, bottom-left).
 */
public class BottomRoundCorner extends GradientDrawable {

    public BottomRoundCorner(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        setColor(color);
        // GradientDrawable wants an x and a y radius for each corner, so every value is given
        // twice to keep the corners circular.
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    /** Bottom corners of 5dp. */
    public BottomRoundCorner(Context context, int color) {
        this(color, 0, 0, radius(context), radius(context));
    }

    public BottomRoundCorner(Context context, int color, int strokeColor) {
        this(context, color);
        // The stroke is a fifth of the radius and at least 1px. At density 3 the radius is 15px
        // and the stroke 3px; at density 0.75 the radius truncates to 3px and the stroke becomes
        // 1px.
        setStroke(Math.max(1, radius(context) / 5), strokeColor);
    }

    private static int radius(Context context) {
        return (int) (5 * context.getResources().getDisplayMetrics().density);
    }
}
