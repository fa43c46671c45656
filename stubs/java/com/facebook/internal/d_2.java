// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.facebook.internal;

public class d_2 {
    public d_2(int a0, Object a1, boolean a2) {}
}
