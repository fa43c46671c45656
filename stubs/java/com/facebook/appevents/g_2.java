/* Stand-in for the Facebook SDK's renamed instrument report (com.facebook.appevents.g_2): b(cause, stack) builds an ANR report, b() would save it; nothing is stored here. */
package com.facebook.appevents;

public class g_2 {
    public final String cause;
    public final String stackTrace;

    public g_2(String cause, String stackTrace) {
        this.cause = cause;
        this.stackTrace = stackTrace;
    }

    public static g_2 b(String cause, String stackTrace) {
        return new g_2(cause, stackTrace);
    }

    public void b() {
    }
}
