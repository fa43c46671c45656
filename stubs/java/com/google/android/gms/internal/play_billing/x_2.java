// Stand-in for Play Billing's renamed logger (an outside SDK, not rebuilt); named by a helper in
// app.sdk.helpers.TrackingHelperKt that nothing in the app runs.
package com.google.android.gms.internal.play_billing;

public final class x_2 {
    public static void i(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
