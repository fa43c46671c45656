/* Stand-in for the Facebook SDK's renamed codeless view observer (app.observer.ActivityViewObserver): called members only; it indexes no views. */
package app.observer;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityViewObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap<Integer, ActivityViewObserver> observers = new HashMap<>();

    public final WeakReference<Activity> activityReference;
    public final AtomicBoolean isTracking = new AtomicBoolean(false);

    public ActivityViewObserver(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onGlobalLayout() {
        process();
    }

    public void process() {
    }
}
