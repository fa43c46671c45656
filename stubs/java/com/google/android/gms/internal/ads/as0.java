// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class as0 {
    public as0(Object a0, Object a1, long a2) {}
}
