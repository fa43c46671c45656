/*
 * A message-only IOException subtype, so IOException handlers also catch it.
 */
package com.prinodor.gnms.fuction.exception;

import java.io.IOException;

/**
 * 网络请求异常
 */
public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }
}
