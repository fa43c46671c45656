/* Stand-in for an obfuscated Google Play services holder of the games popup anchor: f is the window token, a() its extras. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class cp0 {
    public Object f;
    private final Bundle extras = new Bundle();

    public Bundle a() {
        return extras;
    }
}
