/*
 * String helpers: Base64 text through bcore's EncryptUtils, an exception's stack trace as one
 * string, and a parameter map flattened into the sorted query form that server signatures take.
 */
package com.mellerel.framework.util;

import android.util.Log;

import com.elvano.bcore.utils.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

public class StringUtil {

    public static String toBase64fromString(String text) {
        return EncryptUtils.toBase64fromString(text);
    }

    public static String getStackMsg(Exception e) {
        return Log.getStackTraceString(e);
    }

    /** "k1=v1&k2=v2" with the keys in ascending order, as the servers' signatures take it. */
    public static String sortParamMap(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in String natural order, so {b=2, a=1} gives
        // "a=1&b=2"; an empty map gives "", a null value is written as "null", and a null key
        // makes the TreeMap throw.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            // The separator goes in only before the second and later pairs, so there is never a
            // leading or trailing '&'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
