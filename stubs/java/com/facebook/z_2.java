/* Stand-in for the renamed Facebook SDK initializer (FacebookImplAd.kt): j(Context) marks the SDK initialized. Talks to no server. */
package com.facebook;

import android.content.Context;

public final class z_2 {
    public static volatile boolean initialized;

    public static void j(Context context) {
        initialized = true;
    }
}
