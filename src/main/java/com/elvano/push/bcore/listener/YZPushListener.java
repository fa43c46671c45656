package com.elvano.push.bcore.listener;

/**
 * 推送结果回调：method 为来源方法名，message 为 JSON 文本
 */
public interface YZPushListener {
    void onResult(String method, String message);
}
