/* Stand-in for a renamed Facebook SDK feature list (com.facebook.internal.q_2, AAR-only): the features that are checked. */
package com.facebook.internal;

public enum q_2 {
    CrashShield,
    ThreadCheck
}
