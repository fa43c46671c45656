/** Stand-in for a renamed library internal (tracking.ActivityTracker): tells its callback the current activity. */
package tracking;

import android.app.Activity;

public class ActivityTracker {
    public Callback callback;

    public interface Callback {
        void onActivityChanged(Activity activity);
    }
}
