/** Stand-in for a Facebook SDK internal (renamed, AAR-only): e() is the dialog authority. */
package com.facebook.internal;

public final class i_2 {
    private i_2() {
    }

    public static String e() {
        return "m.facebook.com";
    }

    /** Adds the batch's callbacks; nothing is sent here. */
    public static void l(com.facebook.GraphRequestBatch batch) {
    }
}
