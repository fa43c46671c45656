// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class p5 extends com.google.android.gms.internal.ads.u1 {
    public boolean i;
    public p5(Object a0, Object a1) {}
}
