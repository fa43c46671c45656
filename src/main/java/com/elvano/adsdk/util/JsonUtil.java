/*
 * Reads values from an ad config JSON whose settings sit under an "extr" object. Some entries
 * ("extend", "remoteConfig", "cmp") are themselves JSON strings that are parsed on demand. The
 * class also picks an event value from call parameters or config defaults, copies extra event
 * fields from a game-supplied JSON string into a map, and offers Base64 and asset-file helpers.
 * Lookups return null or "" instead of throwing when data is missing or malformed.
 */
package com.elvano.adsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Looks for eventId directly under "extr" and, if it is absent, parses the "extend" string and
     * looks there. Returns null for an empty id, a null config, no "extr" or no match; a malformed
     * "extend" string is printed and also gives null.
     */
    public static JSONObject getEventData(String eventId, JSONObject jo) {
        if (TextUtils.isEmpty(eventId)) {
            AdLog.e("getEventData", "eventId is null");
            return null;
        }
        if (jo == null) {
            AdLog.e("getEventData", "jsonData is null");
            return null;
        }
        JSONObject extrJson = jo.optJSONObject("extr");
        if (extrJson == null) return null;
        JSONObject eventJson = extrJson.optJSONObject(eventId);
        if (eventJson == null) {
            try {
                String extendStr = extrJson.optString("extend");
                if (!TextUtils.isEmpty(extendStr)) {
                    JSONObject extendJson = new JSONObject(extendStr);
                    eventJson = extendJson.optJSONObject(eventId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return eventJson;
    }

    /**
     * 获取远程配置的参数
     *
     * @param eventId 事件id
     * @param jo      配置
     * @return 配置 jo
     */
    public static JSONObject getConfigData(String eventId, JSONObject jo) {
        if (TextUtils.isEmpty(eventId)) {
            AdLog.e("getConfigData", "eventId is null");
            return null;
        }
        if (jo == null) {
            AdLog.e("getConfigData", "jsonData is null");
            return null;
        }
        JSONObject extrJson = jo.optJSONObject("extr");

        if (extrJson == null) {
            AdLog.e("getConfigData", "extr is null");
            return null;
        }
        // "remoteConfig" takes precedence, and "extend" is used only when remoteConfig is missing
        // or empty. Only the chosen string is searched, so an event present only in the other
        // string is not found.
        String remoteConfigStr = extrJson.optString("remoteConfig");
        if (TextUtils.isEmpty(remoteConfigStr)) {
            remoteConfigStr = extrJson.optString("extend");
        }
        try {
            if (!TextUtils.isEmpty(remoteConfigStr)) {
                JSONObject remoteConfigJson = new JSONObject(remoteConfigStr);
                return remoteConfigJson.optJSONObject(eventId);
            }
            return null;
        } catch (Exception e) {
            AdLog.d("getConfigData", "remoteConfig 参数解析异常 = " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the "cmp" string under "extr" into an object. A missing key gives "" from optString,
     * which fails to parse, so the result is null, as it is for any malformed string.
     */
    public static JSONObject getCMPConfigData(JSONObject jo) {
        AdLog.d("getCMPConfigData", "getCMPConfigData");
        if (jo == null) {
            AdLog.e("getCMPConfigData", "jsonData is null");
            return null;
        }
        AdLog.d("getCMPConfigData", jo.toString());
        JSONObject extrJson = jo.optJSONObject("extr");
        AdLog.d("getCMPConfigData", "getExtr");
        if (extrJson == null) {
            AdLog.e("getCMPConfigData", "extr is null");
            return null;
        }
        AdLog.d("getCMPConfigData", extrJson.toString());
        String cmpString = extrJson.optString("cmp");
        AdLog.d("getCMPConfigData", "cmpString:" + cmpString);
        JSONObject jsonCMP = null;
        try {
            jsonCMP = new JSONObject(cmpString);
        } catch (Exception e) {
            AdLog.d("getCMPConfigData", "cmpString to Json Error");
        }
        AdLog.d("getCMPConfigData", "jsonCMP:" + jsonCMP);
        return jsonCMP;
    }

    /**
     * Returns the value of keyName under "extr", or "" when the name is empty, the config or
     * "extr" is missing, or the key is absent. getString converts non-string values, so a number
     * 123 comes back as "123".
     */
    public static String getExtData(String keyName, JSONObject jo) {
        if (TextUtils.isEmpty(keyName)) {
            AdLog.e("getEventData", "eventId is null");
            return "";
        }
        if (jo == null) {
            AdLog.e("getEventData", "jsonData is null");
            return "";
        }
        JSONObject extrJson = jo.optJSONObject("extr");
        if (extrJson == null) return "";
        try {
            return extrJson.getString(keyName);
        } catch (Exception e) {
            return "";
        }
    }

    public static String toBase64fromString(String str) {
        // Base64.DEFAULT breaks output into lines, so newlines and spaces are removed to get one
        // unbroken string. The bytes use the platform default charset.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT).replace("\n", "").replace(" ", "");
    }

    public static String deBase64fromString(String base64Str) {
        // Malformed input makes Base64.decode throw IllegalArgumentException, which this method
        // does not catch.
        return new String(Base64.decode(base64Str, Base64.DEFAULT));
    }

    /**
     * Reads an asset file line by line and joins the lines without separators, then removes every
     * space, tab, CR and LF, including those inside quoted values. On an error it returns what was
     * read so far, or "" if the file could not be opened.
     */
    public static String readFileToString(Context context, String fileName) {
        String jo = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = reader.readLine();
            while (line != null) {
                jo += line;
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jo = jo.replace("\n", "").replace(" ", "").replace("\t", "").replace("\r", "");
        AdLog.d("JsonUtil", "readFileToString jo=" + jo);
        return jo;
    }

    public static String getEventValue(JSONObject jo, Map<String, String> adjustParams) {
        // 参数里直接传递了amount
        String eventValue = adjustParams != null ? adjustParams.get("event_value") : null;
        if (TextUtils.isEmpty(eventValue)) {
            if (jo != null) {
                // json参数里面配置了默认的eventValue
                eventValue = jo.optString("event_value");
            }
        }
        return eventValue;
    }

    /**
     * 透传多个字段
     */
    public static void getAdEventValue(Map<String, Object> adjustParams, Map<String, String> jsonMap) {
        // Parses "ad_event_value" as a JSON object and copies each pair with a non-empty key and
        // value into adjustParams, overwriting same-named keys. For example,
        // {"level":"5","mode":""} adds only level=5. If parsing fails partway, pairs already
        // copied stay in the map.
        String adEventValue = jsonMap != null ? jsonMap.get("ad_event_value") : null;
        AdLog.d("JsonUtil", "透传多个字段,游戏传递的eventValue: " + adEventValue);
        if (!TextUtils.isEmpty(adEventValue)) {
            try {
                JSONObject nameValuePairs = new JSONObject(adEventValue);
                Iterator<String> iterator = nameValuePairs.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = nameValuePairs.getString(key);
                    AdLog.d("JsonUtil", "key: " + key + " ,value: " + value);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        adjustParams.put(key, value);
                    }
                }
            } catch (Exception e) {
                AdLog.d("JsonUtil", "游戏透传多个字段,eventValue解析失败,eventValue是否是json格式");
            }
        }
    }

    /**
     * Returns the raw string without parsing, or null when the map or the key is missing.
     */
    public static String getAdEventValue(Map<String, String> jsonMap) {
        return jsonMap != null ? jsonMap.get("ad_event_value") : null;
    }
}
