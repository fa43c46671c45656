/* Stand-in for the renamed Play Games SDK activity watcher that PlayGamesSdk registers once. */
package app.games;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleTracker {
    public final Object lock = new Object();
    public final Application application;
    public boolean registered;
    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle b) {
        }

        public void onActivityStarted(Activity a) {
        }

        public void onActivityResumed(Activity a) {
        }

        public void onActivityPaused(Activity a) {
        }

        public void onActivityStopped(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    };

    private LifecycleTracker(Application application) {
        this.application = application;
    }

    public static LifecycleTracker create(Application application) {
        return new LifecycleTracker(application);
    }
}
