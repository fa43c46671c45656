/** Stand-in for an androidx.webkit boundary interface (org.chromium.support_lib_boundary, AAR-only). */
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
