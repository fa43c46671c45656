/** Stand-in for androidx CoordinatorLayout (AAR-only): a plain ViewGroup holding the renamed last-insets (p) and draw-status-bar (q) fields the merged handler reads. */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {
    public insets.WindowInsetsHolder p;
    public boolean q;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
