/*
 * Carries the game and app identifiers and the result listener that are handed to a push module's
 * init. The manager reads only the listener itself, to report init, and initLocal builds an
 * instance that holds nothing but the listener.
 */
package com.elvano.push.bcore.config;

import com.elvano.push.bcore.listener.YZPushListener;

public class YZRequestConfig {
    private String gameid;
    private String opid;
    private String appid;
    private String appkey;

    private YZPushListener mListener;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }


    /**
     * Setter name keeps the field's m prefix, while the getter is plain getListener.
     */
    public void setmListener(YZPushListener mListener) {
        this.mListener = mListener;
    }

    public YZPushListener getListener() {
        return mListener;
    }
}
