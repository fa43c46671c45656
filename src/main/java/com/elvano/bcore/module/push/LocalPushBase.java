package com.elvano.bcore.module.push;

/**
 * 本地推送实现的基类，其余推送方法由 PushModule 反射调用实现类的 public 方法(Map)
 */
public abstract class LocalPushBase extends BasePush {
}
