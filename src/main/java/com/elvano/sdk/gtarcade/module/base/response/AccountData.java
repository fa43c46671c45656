/*
 * Plain data holder for one account's login result: identity (uuid, username), session credentials
 * (sessionId, sessionKey, token), loginTs and several extra string flags, all kept as text and
 * read and written only through getters and setters. It implements Serializable and adds no logic,
 * so an instance can be passed or stored whole. AccountRestore nests it as its login_data.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class AccountData implements Serializable{
    /**
     * The fixed serialVersionUID keeps previously serialized AccountData readable as long as the
     * field layout stays compatible. Changing it makes stored copies fail to deserialize.
     */
    private static final long serialVersionUID = 1086733115265319345L;

    private String uuid;
    private String username;
    private String sessionId;
    private String sessionKey;
    /**
     * loginTs is a String like every other field here, so no parsing or range check happens in
     * this class.
     */
    private String loginTs;
    private String token;
    private String extend_param;
    private String google_refund_orders;
    private String is_reset_lock;
    /**
     * childrenAccount has a getter and setter but is the one field that toString does not print.
     */
    private String childrenAccount;

    public String getChildrenAccount() {
        return childrenAccount;
    }

    public String getExtend_param() {
        return extend_param;
    }

    public String getGoogle_refund_orders() {
        return google_refund_orders;
    }

    public String getIs_reset_lock() {
        return is_reset_lock;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChildrenAccount(String childrenAccount) {
        this.childrenAccount = childrenAccount;
    }

    public void setExtend_param(String extend_param) {
        this.extend_param = extend_param;
    }

    public void setGoogle_refund_orders(String google_refund_orders) {
        this.google_refund_orders = google_refund_orders;
    }

    public void setIs_reset_lock(String is_reset_lock) {
        this.is_reset_lock = is_reset_lock;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Every field except childrenAccount is written as name='value', sessionKey and token
     * included. A field that was never set prints as 'null', because string concatenation turns a
     * null reference into the text null.
     */
    @Override
    public String toString() {
        return "AccountData{" +
            "uuid='" + uuid + '\'' +
            ", username='" + username + '\'' +
            ", sessionId='" + sessionId + '\'' +
            ", sessionKey='" + sessionKey + '\'' +
            ", loginTs='" + loginTs + '\'' +
            ", token='" + token + '\'' +
            ", extend_param='" + extend_param + '\'' +
            ", google_refund_orders='" + google_refund_orders + '\'' +
            ", is_reset_lock='" + is_reset_lock + '\'' +
            '}';
    }
}
