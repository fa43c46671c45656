/* Stand-in for the renamed Gson class com.google.gson.n_2 (Gson is final, so this wraps a real com.google.gson.Gson): c = fromJson(Class, String), e = fromJson(String, Type), j = toJson(Object), k = toJson by type. */
package com.google.gson;

import java.lang.reflect.Type;

public class n_2 {
    private final Gson gson = new Gson();

    public <T> T c(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T e(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String j(Object src) {
        return gson.toJson(src);
    }

    public String k(Type type, Object src) {
        return gson.toJson(src, type);
    }
}
