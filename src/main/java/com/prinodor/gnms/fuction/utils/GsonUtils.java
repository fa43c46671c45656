/*
 * Static helpers that convert between JSON text and Java objects with one shared Gson instance,
 * plus org.json for flat string maps. Most helpers turn failures into a null result. toList and
 * toListMaps do not catch, so Gson's exceptions reach their callers.
 */
package com.prinodor.gnms.fuction.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinodor.gnms.base.GNMSLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GsonUtils {
    private static Gson gson = null;
    private static final String TAG = "http";


    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GsonUtils() {

    }

    /**
     * Every top-level value is turned into text with String.valueOf, so {"a":1,"b":{"c":2}} gives
     * a="1" and b="{"c":2}". Malformed or null input returns null rather than a partial map.
     */
    public static Map<String, String> stringToMap(String jsonStr) {
        Map<String, String> data = new HashMap<>();
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
            Iterator iter = json.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String value = String.valueOf(json.get(key));
                data.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Logs the full input at info level before parsing. A Gson exception is logged and turned into
     * null, and null input also yields null from Gson.
     */
    public static <T> T toBean(String jsonStr, Class<T> type) {
        GNMSLog.i(TAG, "开始解析json " + jsonStr);
        T reslut = null;
        try {
            if (gson != null) {
                reslut = gson.fromJson(jsonStr, type);
            }
            return reslut;
        } catch (Exception e) {
            GNMSLog.d(TAG, "解析json出错:" + e.getMessage());
            return null;
        }
    }

    /**
     * Builds the List<clazz> type at runtime with TypeToken.getParameterized, so the elements are
     * real clazz instances.
     */
    public static <T> List<T> toList(String jsonStr, Class<T> clazz) {
        List<T> list = null;
        if (gson != null) {
            list = gson.fromJson(jsonStr, TypeToken.getParameterized(List.class, clazz).getType());
        }
        return list;
    }

    /**
     * T is erased, so Gson sees only a type variable. Map values come back as whatever Gson builds
     * for untyped JSON, not as instances of the caller's T.
     */
    public static <T> List<Map<String, T>> toListMaps(String jsonStr) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(jsonStr, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Has the same erasure limit as toListMaps, but a parse failure is swallowed and gives null.
     */
    public static <T> Map<String, T> toMaps(String jsonStr) {
        Map<String, T> map = null;
        try {
            if (gson != null) {
                map = gson.fromJson(jsonStr, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (Exception ignored) {
        }

        return map;
    }

    /**
     * Returns null if serialisation throws.
     */
    public static String toString(Object obj) {
        try {
            if (gson != null) {
                return gson.toJson(obj);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

}
