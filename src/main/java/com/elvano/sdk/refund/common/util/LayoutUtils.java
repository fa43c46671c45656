/*
 * Converts dp to whole pixels by screen density, rounding to the nearest pixel. For example, 10dp
 * at density 2.75 is 27.5, which gives 28.
 */
package com.elvano.sdk.refund.common.util;

import android.content.Context;

public final class LayoutUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
