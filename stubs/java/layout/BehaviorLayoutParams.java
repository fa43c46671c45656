/** Stand-in for a renamed androidx internal (CoordinatorLayout's layout params with a behavior); plain. */
package layout;

import android.view.ViewGroup;

public class BehaviorLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }
}
