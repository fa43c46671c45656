// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class ea_2 {
    public static com.google.android.gms.internal.ads.ua1 w() { return null; }
    public static Object x(Object a0, Object a1) { return null; }
    public static Object B(Object a0, Object a1) { return null; }
    public static Object D(Object a0, Object a1) { return null; }
    public static Object C(Object a0, Object a1) { return null; }
    public static Object A(Object a0, Object a1) { return null; }
    public static Object y(Object a0, Object a1) { return null; }
    public static Object z(Object a0, Object a1) { return null; }
}
