/*
 * Subclasses implement one method for a failed request and one for the body parsed as T.
 */
package com.prinodor.gnms.callback;

/**
 * 网络请求回调，泛型参数为返回体解析的类型（由 YZUtils.getGenericsType 读取）
 */
public abstract class BaseHttpCallback<T> {

    public abstract void onRequestFailed(Exception e);

    public abstract void onSuccess(T entity);
}
