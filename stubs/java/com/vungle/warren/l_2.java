/** Stand-in for a Vungle SDK internal (renamed): the ad loader; plain. */
package com.vungle.warren;

import com.vungle.warren.error.a_2;

public class l_2 {
    public void q(a_2 error, Object request, Object id) {
    }
}
