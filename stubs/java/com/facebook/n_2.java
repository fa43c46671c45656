/** Stand-in for the Facebook SDK's renamed AuthenticationTokenManager (com.facebook.n_2, AAR-only): the shared instance, its broadcaster, cache and current token. */
package com.facebook;

import broadcast.BroadcastManager;

public class n_2 {
    public static final Object d = new Object();
    public static n_2 e;

    public final BroadcastManager a;
    public final k_2 b;
    public AuthenticationToken c;

    public n_2(BroadcastManager broadcastManager, k_2 tokenCache) {
        this.a = broadcastManager;
        this.b = tokenCache;
    }
}
