/** Stand-in for a Vungle SDK internal (renamed): a native-ad impression target (d: its viewability session, j: impression pending). */
package com.vungle.warren;

import java.util.concurrent.atomic.AtomicBoolean;

public class t0_2 {
    public Session d;
    public final AtomicBoolean j = new AtomicBoolean();

    public interface Session {
        void reportViewability(float percent, int count);
    }
}
