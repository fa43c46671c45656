/** Stand-in for a renamed Firebase measurement internal (a feature-flag touch); plain. */
package com.google.android.gms.internal.measurement;

public final class k9_2 {
    private k9_2() {
    }

    public static void a() {
    }
}
