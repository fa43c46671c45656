// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class rl1 {
    public rl1(int a0, Object a1, int a2, Object a3, int a4, boolean a5, Object a6) {}
}
