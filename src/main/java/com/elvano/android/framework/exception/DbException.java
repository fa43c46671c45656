package com.elvano.android.framework.exception;

/** A database failure thrown by DbUtils. Unchecked, as callers also catch it around plain calls. */
public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
