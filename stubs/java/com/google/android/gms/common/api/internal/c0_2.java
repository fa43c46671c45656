/* Stand-in for an obfuscated Google Play services sign-in connection (com.google.android.gms.common.api.internal.c0_2): its result callback j. */
package com.google.android.gms.common.api.internal;

import results.ConnectionResult;

public class c0_2 {
    public Callback j;

    /** Receives the connection result. */
    public interface Callback {
        void b(ConnectionResult result);
    }
}
