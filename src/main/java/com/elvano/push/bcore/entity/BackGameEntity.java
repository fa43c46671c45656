/*
 * Result holder for the game; the constructor is the only place its three fields are set.
 */
package com.elvano.push.bcore.entity;

/**
 * 回调给游戏的结果 {code, msg, data}
 */
public class BackGameEntity {
    private int code;
    private String msg;
    private Object data;

    public BackGameEntity(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
