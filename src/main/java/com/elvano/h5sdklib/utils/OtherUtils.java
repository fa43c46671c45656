/*
 * Reports landscape as true; portrait and any other orientation give false.
 */
package com.elvano.h5sdklib.utils;

import android.content.Context;
import android.content.res.Configuration;

public class OtherUtils {
    /** True in landscape. */
    public static boolean getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
