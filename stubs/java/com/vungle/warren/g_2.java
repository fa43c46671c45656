/** Stand-in for a Vungle SDK internal (renamed): an ad-loader operation (d: the loader, b: the request holder). */
package com.vungle.warren;

public class g_2 {
    public l_2 d;
    public Request b;

    public static class Request {
        public Object a;
    }
}
