/* Stand-in for the Facebook SDK's renamed utility class (com.facebook.internal.k0_2, AAR-only): z is "null or empty", x "data processing restricted" (never). */
package com.facebook.internal;

public final class k0_2 {
    private k0_2() {
    }

    /** Whether data processing is restricted: never set here. */
    public static boolean x() {
        return false;
    }

    public static boolean z(String value) {
        return value == null || value.length() == 0;
    }
}
