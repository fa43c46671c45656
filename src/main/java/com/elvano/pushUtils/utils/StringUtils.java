/*
 * Helper that converts any object to a string and tolerates null.
 */
package com.elvano.pushUtils.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 返回 ""
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
