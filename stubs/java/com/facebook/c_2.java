/* Stand-in for a renamed Facebook SDK graph request callback (com.facebook.c_2, AAR-only): keeps what it was built with. */
package com.facebook;

public class c_2 implements com.facebook.internal.n0_2 {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
