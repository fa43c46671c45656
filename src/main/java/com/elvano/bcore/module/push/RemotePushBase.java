/*
 * Default remote-push hooks that only log a debug line: registerPush takes the push config and
 * bindUser takes the user map, for subclasses to override.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * 远程推送实现的基类
 */
public abstract class RemotePushBase extends BasePush {

    public void registerPush(Map<String, Object> config) {
        BCoreLog.d("RemotePushBase registerPush");
    }

    public void bindUser(Map<String, Object> map) {
        BCoreLog.d("RemotePushBase bindUser");
    }
}
