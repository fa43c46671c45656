/* Stand-in for the Facebook SDK's request error (renamed com.facebook.w_2, AAR-only): code, type, message. */
package com.facebook;

public class w_2 {
    public final int errorCode;
    public final String errorType;
    public final String errorMessage;

    public w_2(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }
}
