/** Stand-in for a renamed Facebook SDK internal (an SDK-ready check); plain: never ready. */
package com.facebook;

public final class t0_2 {
    private t0_2() {
    }

    public static boolean c() {
        return false;
    }
}
