package com.elvano.push.bcore.config;

/**
 * 推送配置
 */
public class YZConfig {
    /**
     * 通知 id，每条通知递增
     */
    public static int notificationCount = 0;
}
