// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class lh_2 {
    public static com.google.android.gms.internal.ads.yx0 m(Object a0, Object a1) { return null; }
    public static void e0(boolean a0) {}
}
