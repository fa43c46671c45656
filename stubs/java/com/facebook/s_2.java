/* Stand-in for the Facebook SDK's dialog exception (renamed com.facebook.s_2, AAR-only): message, error code, failing URL. */
package com.facebook;

public class s_2 extends FacebookException {
    public final int errorCode;
    public final String failingUrl;

    public s_2(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }
}
