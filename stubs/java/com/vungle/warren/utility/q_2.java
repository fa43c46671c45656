// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.vungle.warren.utility;

public class q_2 {
    public java.lang.ref.WeakReference b;
    public java.lang.String a(Object a0, Object a1) { return null; }

    public boolean a;

    public Object c;

    public Object e;
}
