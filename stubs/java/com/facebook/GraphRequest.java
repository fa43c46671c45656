/** Stand-in for the Facebook SDK's graph request (AAR-only): holds what it was built with; nothing is sent. */
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    public GraphRequest(a_2 accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, com.facebook.internal.n0_2 callback) {
    }
}
