/* Stand-in for Firebase A/B testing's AbtRegistrar (AAR-only): builds no component here. */
package com.google.firebase.abt.component;

import ads.webview.ComponentContainer;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return null;
    }
}
