/*
 * Wraps a parsed JSON object as an insertion-ordered map and adds getters that coerce whatever a
 * key holds: numbers, booleans, strings, nested maps or lists. The getters for nested values
 * return a stored JSONObject or JSONArray as is, copy a plain Map or List into one, and otherwise
 * parse the value's text through JsonUtils. toString and toJSONString both serialize through
 * JsonUtils, so printing an object yields JSON text.
 */
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A JSON object as an ordered Map; nested objects and arrays are JSONObject and JSONArray. */
public class JSONObject extends LinkedHashMap<String, Object> {

    public JSONObject() {
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /** The value as an int: 0 when absent or empty. */
    public int getIntValue(String key) {
        Object value = get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        // Text is parsed as a double and then truncated, so "3.9" gives 3 and "-2.5" gives -2.
        // Text that is not a number, such as "abc", throws NumberFormatException.
        String text = value.toString().trim();
        return text.isEmpty() ? 0 : (int) Double.parseDouble(text);
    }

    /** The value as a Boolean, null when absent; "true"/"1" and non-zero numbers are true. */
    public Boolean getBoolean(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero number is true, so 0.5 is true and 0.0 is false.
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim();
        // Only "true" in any letter case or exactly "1" count as true, so "yes", "2" and "1.0" all
        // give false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            // The copy is shallow: nested values stay the same objects as in the source map.
            object.putAll((Map<String, Object>) value);
            return object;
        }
        // Any other value, such as JSON text stored as a String, is parsed into a new object.
        return JsonUtils.parseObject(value.toString());
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            array.addAll((List<?>) value);
            return array;
        }
        return JsonUtils.parseArray(value.toString());
    }

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
