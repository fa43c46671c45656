/* Stand-in for a renamed Facebook SDK feature-check callback (com.facebook.internal.p_2, AAR-only). */
package com.facebook.internal;

public interface p_2 {
    void c(boolean enabled);
}
