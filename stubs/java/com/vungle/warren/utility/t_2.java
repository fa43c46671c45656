/* Stand-in for an obfuscated Vungle SDK repeating poster (com.vungle.warren.utility.t_2): its handler set f, a(), handler g and runnable h. */
package com.vungle.warren.utility;

import java.util.concurrent.CopyOnWriteArraySet;

public class t_2 {
    public final CopyOnWriteArraySet<Object> f = new CopyOnWriteArraySet<>();
    public Object g;
    public Object h;

    public void a() {
    }
}
