/** Stand-in for a Vungle SDK internal (renamed): holds a string consumer (a). */
package com.vungle.warren;

public class i0_2 {
    public Consumer a;

    public interface Consumer {
        void b(String value);
    }
}
