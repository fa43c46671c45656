/** Stand-in for the Facebook SDK's renamed graph request callback (com.facebook.internal.n0_2, AAR-only): used as a type only. */
package com.facebook.internal;

public interface n0_2 {
}
