/* Stand-in for the Facebook SDK's renamed view helper (app.view.ViewUtils): called members only. */
package app.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static View getRootView(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        return window == null ? null : window.getDecorView().getRootView();
    }
}
