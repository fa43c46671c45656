package com.mellerel.framework;

import org.json.JSONObject;

public interface IHttpRequestJsonCallBack {
    /** The server's JSON answer, or null when no URL answered with JSON. */
    void callBack(JSONObject obj);
}
