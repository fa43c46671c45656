/* Stand-in for a renamed Facebook SDK feature manager (com.facebook.internal.s_2, AAR-only): no feature is enabled here. */
package com.facebook.internal;

public final class s_2 {
    private s_2() {
    }

    public static boolean b(q_2 feature) {
        return false;
    }
}
