/* Stand-in for Firebase's TransportRegistrar (AAR-only): builds no transport here. */
package com.google.firebase.datatransport;

import ads.webview.ComponentContainer;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return null;
    }
}
