/* Stand-in for Google Play services' Status (AAR-only): a status code; g is success, Y() tells success. */
package com.google.android.gms.common.api;

public final class Status {
    public static final Status g = new Status(0);

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean Y() {
        return statusCode <= 0;
    }
}
