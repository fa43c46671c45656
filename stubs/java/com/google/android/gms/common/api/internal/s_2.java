/** Stand-in for a renamed Google Play services internal (an API manager holding its handler); plain. */
package com.google.android.gms.common.api.internal;

import android.os.Handler;

public class s_2 {
    public Manager o;

    public static class Manager {
        public Handler p;
    }

    public Client c;

    public void e() {
    }

    /** The connected API client. */
    public interface Client {
        void disconnect(String reason);
    }

    /** Handles a connection suspension with the given cause: plain. */
    public void f(int cause) {
    }
}
