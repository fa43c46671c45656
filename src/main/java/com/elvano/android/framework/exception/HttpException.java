package com.elvano.android.framework.exception;

/**
 * A failed request. The code is the HTTP status (0 when no status came back); the message is the
 * status text, or for an I/O failure the cause's toString() (e.g. "java.net.SocketTimeoutException: ...").
 */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
