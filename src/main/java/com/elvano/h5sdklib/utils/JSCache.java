package com.elvano.h5sdklib.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's in-memory cache (saveMem/getMem) and the "javascript:fn('value')" URLs that answer
 * the page.
 */
public class JSCache {
    public static Map<String, String> cacheMap = new HashMap<String, String>();

    public static String getCallBackUrl(String jsFunc, String value) {
        String text = value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'");
        return "javascript:" + jsFunc + "('" + text + "')";
    }

    public static String getCallBackUrlWithInt(String jsFunc, int value) {
        return "javascript:" + jsFunc + "(" + value + ")";
    }
}
