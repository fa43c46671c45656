/** Stand-in for a Vungle SDK internal (renamed com.vungle.warren.h2_2, the API client config); plain. */
package com.vungle.warren;

import com.google.gson.t_2;
import pg.ApiCall;

public class h2_2 {
    public static String A;
    public String h;
    public t_2 m;
    public Api c;

    public interface Api {
        ApiCall b(String header, String endpoint, t_2 body);
    }

    public t_2 c(boolean flag) {
        return null;
    }

    public t_2 d() {
        return null;
    }

    public t_2 g() {
        return null;
    }
}
