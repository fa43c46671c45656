/* Stand-in for an obfuscated Play Games services class: the activity callbacks of the automatic sign-in watcher. */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ec_2 implements Application.ActivityLifecycleCallbacks {
    public final Application c;
    public boolean f;

    public ec_2(Application c) {
        this.c = c;
    }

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
}
