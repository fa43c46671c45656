/** Stand-in for a renamed AdColony internal (JSON helpers); plain: writes nothing. */
package jsonutil;

import ads.webview.JsonMessage;

public final class JsonUtil2 {
    private JsonUtil2() {
    }

    public static boolean putJson(JsonMessage target, String key, JsonMessage value) {
        return false;
    }

    public static boolean putString(JsonMessage target, String key, String value) {
        return false;
    }

    public static JsonMessage merge(JsonMessage target, JsonMessage source) {
        return target;
    }
}
