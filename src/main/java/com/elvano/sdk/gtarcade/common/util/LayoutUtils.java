/*
 * Converts between dp, sp and pixels using the current display metrics, and measures the screen
 * width and the SDK's panel width.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算; the SDK panels are laid out on a 600-unit design width.
 */
public final class LayoutUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 10dp
        // at density 2.625 gives 26.25, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unlike pxToDp, this returns the exact unrounded quotient.
     */
    public static float PxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also includes the user's font-size setting, so text grows with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Panel width: 9/10 of the screen's shorter side. */
    public static int getLayoutWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Using the shorter side keeps the width the same in both orientations, e.g. 1080x2340
        // gives 972.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
    }
}
