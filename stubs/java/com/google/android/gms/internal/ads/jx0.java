// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class jx0 {
    public static com.google.android.gms.internal.ads.hx0 c;
    public static com.google.android.gms.internal.ads.yx0 m(Object a0, Object a1) { return null; }
}
