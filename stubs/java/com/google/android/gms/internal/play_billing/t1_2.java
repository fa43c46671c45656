// Stand-in for Play Billing's renamed request-metadata message (an outside SDK, not rebuilt); only the
// setters and bytes a helper in app.sdk.helpers.TrackingHelperKt names. Nothing in the app runs it.
package com.google.android.gms.internal.play_billing;

public class t1_2 {
    public static o2_2 q() {
        return new o2_2();
    }

    public static void u(t1_2 message) {
    }

    public static void v(t1_2 message) {
    }

    public static void s(t1_2 message, String packageName) {
    }

    public static void t(t1_2 message, String locale) {
    }

    public static void r(t1_2 message, String version) {
    }

    public byte[] b() {
        return new byte[0];
    }
}
