package com.elvano.bcore.module.collect.utils;

import org.json.JSONObject;

/**
 * 采集接口回调，obj 为服务端返回的 JSON；请求失败时 code 为 -1
 */
public interface CollectCallBack {
    void callBack(JSONObject obj);
}
