/*
 * Static helpers: the time between two recorded events, the type argument a callback subclass
 * declares, an id lookup delegated to OpenIdUtils, and a reflection probe for a class or method.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.internal.OpenIdUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * GNMS 工具方法
 */
public class YZUtils {

    /**
     * 两个事件的时间差；任一事件缺失时为 0
     */
    public static long getEventCostTime(Map<String, Long> eventMap, String startName, String endName) {
        if (eventMap == null) {
            return 0;
        }
        Long start = eventMap.get(startName);
        Long end = eventMap.get(endName);
        if (start == null || end == null) {
            return 0;
        }
        return end - start;
    }

    /**
     * 回调对象父类的泛型参数，如 BaseHttpCallback&lt;HttpData&gt; 得到 HttpData；取不到时为 String
     */
    public static Class getGenericsType(Object object) {
        // Only the direct superclass is read. An anonymous new BaseHttpCallback<Foo>(){} yields
        // Foo, while a non-generic superclass, or an argument that is itself parameterized, such
        // as List<Foo>, falls back to String.
        Type type = object.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class) arg;
            }
        }
        return String.class;
    }

    public static String getSuMeiId(Context context) {
        return OpenIdUtils.getInstance().getShumeiId(context);
    }

    /**
     * 类存在（method 为空时），或类中有该公开方法
     */
    public static boolean hasRequestMethod(String className, String method, Class param) {
        try {
            // Throwable is caught, so a missing class, a missing method or a failing static
            // initializer all return false.
            Class<?> cls = Class.forName(className);
            if (TextUtils.isEmpty(method)) {
                return true;
            }
            if (param == null) {
                cls.getMethod(method);
            } else {
                cls.getMethod(method, param);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
