/** Stand-in for an androidx.core internal (renamed): an Application.ActivityLifecycleCallbacks. */
package androidx.core.app;

import android.app.Application;

public interface h_2 extends Application.ActivityLifecycleCallbacks {
}
