/*
 * Base for remote-push modules whose register and bind operations only log their name until a
 * subclass overrides them.
 */
package com.elvano.push.bcore.module;

import com.elvano.pushUtils.utils.LogUtils;

import java.util.Map;

/**
 * 远程推送模块基类
 */
public abstract class BaseRemotePush extends BasePush {

    public void registerPush(Map<String, Object> map) {
        LogUtils.d("registerPush");
    }

    public void bindUser(Map<String, Object> map) {
        LogUtils.d("bindUser");
    }
}
