/*
 * Stand-in for a shrinker-outlined helper class of the Huawei SDK's renamed internals: string
 * concatenation, a small map builder, an Intent with one extra and a log line, as its callers use them.
 */
package com.huawei.hms.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public final class a_2 {
    private a_2() {
    }

    public static Intent b(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }

    public static String g(String a, String b) {
        return a + b;
    }

    public static String h(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder k(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static HashMap<String, Object> l(String k1, Object v1, String k2, Object v2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static void n(int mod, String s, StringBuilder builder) {
        builder.append(s.length() % mod);
    }

    public static void s(String prefix, String value) {
        Log.d("a_2", prefix + value);
    }
}
