// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class g9_2 {
    public java.lang.String a(Object a0, Object a1) { return null; }
    public Object b(Object a0) { return null; }
}
