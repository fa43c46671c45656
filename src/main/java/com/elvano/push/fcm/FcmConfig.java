package com.elvano.push.fcm;

/**
 * FCM 推送配置
 */
public class FcmConfig {
    /**
     * 最近一条推送消息的 id
     */
    public static String MSG_ID;
}
