// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class ta_2 {
    public boolean c0() { return false; }
    public String n0() { return ""; }
    public boolean d0() { return false; }
    public Info m0() { return new Info(); }

    public static class Info {
        public boolean A() { return false; }
        public int w() { return 0; }
    }
}
