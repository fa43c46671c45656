// Stand-in for androidx.core's ViewCompat (an AAR-only library): the call a helper in
// app.sdk.helpers.TrackingHelperKt makes.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }

    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat();
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
