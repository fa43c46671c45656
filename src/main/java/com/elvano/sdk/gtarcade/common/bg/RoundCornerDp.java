package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角背景 whose radius is given in pixels already converted from dp.
 */
public class RoundCornerDp extends GradientDrawable {

    public RoundCornerDp(Context context, int color, int radiusPx) {
        setColor(color);
        setCornerRadius(radiusPx);
    }
}
