// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class ph1 {
    public com.google.android.gms.internal.ads.lh1 l() { return null; }
    public Object i(Object a0, Object a1, Object a2) { return null; }
}
