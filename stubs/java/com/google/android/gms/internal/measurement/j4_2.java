// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.measurement;

public class j4_2 {
    public static Object g;
    public j4_2(Object a0, Object a1, Object a2, int a3) {}
}
