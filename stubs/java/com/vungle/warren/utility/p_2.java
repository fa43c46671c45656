/** Stand-in for a Vungle SDK internal (renamed): a tracked view's entry (a: minimum visible percent, b: its listener holder). */
package com.vungle.warren.utility;

public class p_2 {
    public int a;
    public Holder b;

    public static class Holder {
        public Object b;
    }
}
