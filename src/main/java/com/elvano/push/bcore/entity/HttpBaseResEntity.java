/*
 * Holds a response status and message. It has no setters, so status stays 0 and msg null unless
 * the fields are filled directly.
 */
package com.elvano.push.bcore.entity;

public class HttpBaseResEntity {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "HttpBaseResEntity{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
