/*
 * Keeps the login methods in one lazily created, process-wide instance; getInstance is
 * synchronized so concurrent first calls get the same object, while the list is stored and handed
 * back by reference without locking.
 */
package com.elvano.sdk.gtarcade.common;

import com.elvano.sdk.gtarcade.module.base.LoginMethod;

import java.util.ArrayList;

/**
 * 运行时数据缓存
 */
public class RuntimeDataCache {


    private static RuntimeDataCache instance = null;
    /**
     * 登陆方式
     */
    private ArrayList<LoginMethod> loginMethods;

    /**
     * 单例模式
     */
    private RuntimeDataCache() {
    }

    /**
     * 获取实例
     *
     * @return RuntimeDataCache
     */
    public synchronized static RuntimeDataCache getInstance() {
        if (null == instance)
            instance = new RuntimeDataCache();
        return instance;
    }

    /**
     * 获取登陆方式
     *
     * @return 登陆方式列表
     */
    public ArrayList<LoginMethod> getLoginMethods() {
        // Null until setLoginMethods has run; every caller gets the same list object.
        return loginMethods;
    }

    /**
     * 设置登陆方式
     *
     * @param loginMethodJson 登陆方式
     */
    public void setLoginMethods(ArrayList<LoginMethod> loginMethodJson) {
        this.loginMethods = loginMethodJson;
    }
}
