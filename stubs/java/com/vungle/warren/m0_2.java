/** Stand-in for a Vungle SDK internal (renamed): holds an advertisement consumer (d). */
package com.vungle.warren;

import com.vungle.warren.model.c_2;

public class m0_2 {
    public Consumer d;

    public interface Consumer {
        void a(c_2 advertisement);
    }
}
