/* Stand-in for an obfuscated Vungle SDK lifecycle listener (com.vungle.warren.utility.d_2): a() on start, d() on stop. */
package com.vungle.warren.utility;

public interface d_2 {
    void a();

    void d();
}
