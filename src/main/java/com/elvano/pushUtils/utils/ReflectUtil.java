/*
 * Reflection helper that calls a public no-argument method by name.
 */
package com.elvano.pushUtils.utils;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtil {

    /**
     * 调用无参方法，obj 为 null 时调用静态方法
     */
    public static Object invoke(Class<?> clazz, Object obj, String methodName) throws Exception {
        // getMethod finds only public methods, inherited ones included. A missing name throws
        // NoSuchMethodException, and errors raised inside the method arrive wrapped in
        // InvocationTargetException.
        Method method = clazz.getMethod(methodName);
        return method.invoke(obj);
    }
}
