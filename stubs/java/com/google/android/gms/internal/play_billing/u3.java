// Stand-in for Play Billing's renamed request-params message (an outside SDK, not rebuilt); named by a
// helper in app.sdk.helpers.TrackingHelperKt that nothing in the app runs.
package com.google.android.gms.internal.play_billing;

public class u3 {
    public byte[] b() {
        return new byte[0];
    }
}
