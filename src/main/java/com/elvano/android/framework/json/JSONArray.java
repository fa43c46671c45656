package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.ArrayList;

/** A JSON array as a List; nested objects and arrays are JSONObject and JSONArray. */
public class JSONArray extends ArrayList<Object> {

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
