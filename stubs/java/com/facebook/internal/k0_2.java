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

    /** Builds the https URI for authority/path with the bundle as query: no web dialogs here. */
    public static android.net.Uri a(android.os.Bundle parameters, String authority, String path) {
        return null;
    }

    /** Clears the SDK's web cookies: there are none here. */
    public static void c(android.content.Context context) {
    }
}
