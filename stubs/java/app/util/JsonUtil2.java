/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.util;

import ads.webview.JsonMessage;

import java.lang.reflect.InvocationHandler;

public final class JsonUtil2 {
    private JsonUtil2() {
    }

    public static void putString(JsonMessage message, String key, String value) {
    }

    public static void putArray(JsonMessage message, String key, Object array) {
    }

    public static JsonMessage parse(String json, String context) {
        return new JsonMessage();
    }

    public static void saveTo(JsonMessage message, String path) {
    }

    /** androidx.webkit boundary cast: no WebView support library here. */
    public static <T> T castBoundary(Class<T> type, InvocationHandler handler) {
        return null;
    }
}
