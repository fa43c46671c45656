/* Stand-in for an obfuscated Vungle SDK handler (com.vungle.warren.utility.s_2) that the repeating poster notifies with an action code. */
package com.vungle.warren.utility;

public interface s_2 {
    void a(int action);
}
