/*
 * Reports whether the screen has a display cutout by reading the decor view's window insets.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Display cutout ("notch") check.
 */
public class FringeUtils {
    public static boolean hasNotchInScreen(Activity activity) {
        // DisplayCutout only exists from API 28, so older devices always report no cutout.
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // The insets are null until the decor view is attached, so an early call returns false.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
