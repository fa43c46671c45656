/* Stand-in for a renamed Google Play services API exception (com.google.android.gms.common.api.d_2): carries its Status. */
package com.google.android.gms.common.api;

public class d_2 extends ApiException {
    private final Status status;

    public d_2(Status status) {
        super(status.statusCode, "");
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
