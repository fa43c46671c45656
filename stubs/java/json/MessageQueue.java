/** Stand-in for an AdColony internal (renamed): JSON message helpers; plain: put and get nothing. */
package json;

import ads.webview.JsonMessage;
import data.JsonList;

public final class MessageQueue {
    private MessageQueue() {
    }

    public static boolean putBoolean(JsonMessage message, String key, boolean value) {
        return false;
    }

    public static boolean putInt(int value, JsonMessage message, String key) {
        return false;
    }

    public static boolean putString(JsonMessage message, String key, String value) {
        return false;
    }

    public static boolean putArray(JsonMessage message, String key, JsonList value) {
        return false;
    }

    public static JsonList getArray(JsonMessage message, String key) {
        return new JsonList((byte) 0, 5);
    }
}
