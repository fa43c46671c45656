/** Stand-in for the Facebook SDK's graph request method (AAR-only). */
package com.facebook;

public enum HttpMethod {
    POST
}
