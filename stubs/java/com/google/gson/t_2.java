/* Stand-in for the renamed Gson JsonObject (com.google.gson.t_2): t(key, value) adds a string, n(value, key) adds a nested object; the work is done by the real JsonObject. */
package com.google.gson;

public class t_2 {
    public final JsonObject json = new JsonObject();

    public void t(String key, String value) {
        json.addProperty(key, value);
    }

    public void n(t_2 value, String key) {
        json.add(key, value.json);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /** The members by name (a live view of the JsonObject). */
    public final java.util.Map<String, JsonElement> b = json.asMap();

    /** The member object under key, as a copy (null when absent). */
    public t_2 y(String key) {
        JsonObject member = json.getAsJsonObject(key);
        if (member == null) {
            return null;
        }
        t_2 result = new t_2();
        for (java.util.Map.Entry<String, JsonElement> entry : member.entrySet()) {
            result.json.add(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
