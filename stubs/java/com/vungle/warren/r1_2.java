/** Stand-in for a Vungle SDK internal (renamed): a play-ad request (c: placement id, f: play callback, h: ad config, g: the repository). */
package com.vungle.warren;

import com.vungle.warren.model.c_2;

public class r1_2 {
    public String c;
    public Object f;
    public AdConfig h;
    public Repository g;

    public interface Repository {
        void v(c_2 advertisement, String placementId, int status);
    }
}
