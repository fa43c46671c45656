/* Stand-in for the Facebook SDK's service exception (renamed com.facebook.b0_2, AAR-only): a request error with a message. */
package com.facebook;

public class b0_2 extends FacebookException {
    public final w_2 error;

    public b0_2(w_2 error, String message) {
        super(message);
        this.error = error;
    }
}
