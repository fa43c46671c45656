// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public interface c1_2 {
    void i(com.google.android.gms.internal.ads.o1_2 a0);
    void e();
    com.google.android.gms.internal.ads.u1 h(int a0, int a1);
}
