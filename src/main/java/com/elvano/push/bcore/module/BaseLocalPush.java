/*
 * Base for local-push modules whose four operations only log their own name. A subclass overrides
 * the ones it supports, and any it leaves alone does nothing else.
 */
package com.elvano.push.bcore.module;

import com.elvano.pushUtils.utils.LogUtils;

import java.util.Map;

/**
 * 本地推送模块基类，实现类通过静态方法 newIntance() 获取
 */
public abstract class BaseLocalPush extends BasePush {

    public void savePush(Map<String, Object> map) {
        LogUtils.d("savePush");
    }

    public void deleteAllPush() {
        LogUtils.d("deleteAllPush");
    }

    public void deletePush(int types) {
        LogUtils.d("deletePush");
    }

    public void fetchPush(int types) {
        LogUtils.d("fetchPush");
    }
}
