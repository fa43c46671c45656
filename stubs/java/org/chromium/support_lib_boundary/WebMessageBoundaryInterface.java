/** Stand-in for an androidx.webkit boundary interface (org.chromium.support_lib_boundary, AAR-only). */
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
