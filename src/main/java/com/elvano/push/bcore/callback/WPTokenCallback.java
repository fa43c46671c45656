package com.elvano.push.bcore.callback;

/**
 * 上报 token 获取结果
 */
public interface WPTokenCallback {
    void getToken(Boolean flag, String token);
}
