// Stand-in for Play Billing's renamed message builder (an outside SDK, not rebuilt); named by a helper
// in app.sdk.helpers.TrackingHelperKt that nothing in the app runs.
package com.google.android.gms.internal.play_billing;

public class o2_2 {
    public Object c = new t1_2();

    public void c() {
    }

    public Object a() {
        return c;
    }
}
