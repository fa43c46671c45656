/*
 * Holds a user id and a language string; both start null and change only through the setters.
 */
package com.elvano.push.bcore.config;

public class YZUser {
    private String osdkUserId;
    private String lang;


    public String getOsdkUserId() {
        return osdkUserId;
    }

    public void setOsdkUserId(String osdkUserId) {
        this.osdkUserId = osdkUserId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
