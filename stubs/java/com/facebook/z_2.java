/* Stand-in for the renamed Facebook SDK initializer (FacebookImplAd.kt): j(Context) marks the SDK initialized. Talks to no server. */
package com.facebook;

import android.content.Context;

public final class z_2 {
    public static volatile boolean initialized;

    private static Context applicationContext;

    public static void j(Context context) {
        initialized = true;
        applicationContext = context;
    }

    /** The application context given to j. */
    public static Context a() {
        return applicationContext;
    }

    /** Whether the app is limited to the SDK's "limited" mode: never set here. */
    public static boolean f(Context context) {
        return false;
    }
}
