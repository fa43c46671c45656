/*
 * Reply model with getters only. The code sits at top level with a getter and the message has
 * none. The token and its two expiry values are nested in DataBean, and getData() returns null
 * when no data was filled in.
 */
package com.elvano.push.bcore.entity;

/**
 * 推送上报 token 接口返回 {code, msg, data:{token, expired, expired_at}}
 */
public class GetWPTokenEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private long expired;
        private int expired_at;

        public String getToken() {
            return token;
        }

        public long getExpired() {
            return expired;
        }

        public int getExpired_at() {
            return expired_at;
        }
    }
}
