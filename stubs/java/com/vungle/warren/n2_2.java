/** Stand-in for a Vungle SDK internal (renamed): the SDK's remote log (c: warning, d: error); writes to logcat. */
package com.vungle.warren;

import android.util.Log;

public final class n2_2 {
    private n2_2() {
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }

    public static void d(String tag, String message) {
        Log.e(tag, message);
    }
}
