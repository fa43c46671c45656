/* Stand-in for the Facebook SDK's renamed graph request callback (com.facebook.d0_2). */
package com.facebook;

public interface d0_2 {
    void a(m0_2 response);
}
