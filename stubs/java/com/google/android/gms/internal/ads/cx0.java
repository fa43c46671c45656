// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class cx0 {
    public static int d(Object a0, Object a1) { return 0; }
}
