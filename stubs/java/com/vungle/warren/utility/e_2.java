/* Stand-in for an obfuscated Vungle SDK activity-count tracker (com.vungle.warren.utility.e_2): counters c/d, flags i/j and listeners f. */
package com.vungle.warren.utility;

import java.util.concurrent.CopyOnWriteArraySet;

public class e_2 {
    public final CopyOnWriteArraySet<d_2> f = new CopyOnWriteArraySet<>();
    public int c;
    public int d;
    public boolean i;
    public boolean j;
}
