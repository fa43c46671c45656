/*
 * Read-only reply holder: without setters or constructor, its private fields can only be filled
 * reflectively, as by a JSON parser.
 */
package com.prinodor.gnms.bean;

/**
 * 服务端通用返回 {code, msg}
 */
public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
