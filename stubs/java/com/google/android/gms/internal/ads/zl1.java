// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public interface zl1 {
    com.google.android.gms.internal.ads.yx0 c(int a0, com.google.android.gms.internal.ads.ln a1, int[] a2);
}
