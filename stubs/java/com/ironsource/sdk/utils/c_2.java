/** Stand-in for a renamed IronSource SDK helper (com.ironsource.sdk.utils.c_2, ad SDK, not rebuilt): the SDK is not here, so a() fails and callers use their own fallback. */
package com.ironsource.sdk.utils;

public final class c_2 {
    private c_2() {
    }

    public static String a(String text) {
        throw new UnsupportedOperationException("IronSource SDK is not available");
    }
}
