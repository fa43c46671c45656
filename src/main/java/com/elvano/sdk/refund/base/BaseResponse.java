package com.elvano.sdk.refund.base;

import java.io.Serializable;

/**
 * Envelope of the refund server's replies: code 1 is success, message explains the rest.
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int CODE_SUCCESS = 1;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message;
    }
}
