/* Stand-in for a renamed AdColony SDK JSON helper (json.JsonUtil2, outside SDK, not rebuilt): puts a value into a message. */
package json;

public final class JsonUtil2 {
    private JsonUtil2() {
    }

    public static boolean putString(Object message, String key, String value) {
        return false;
    }

    public static boolean putObject(Object message, String key, Object value) {
        return false;
    }

    public static boolean putBoolean(Object message, String key, boolean value) {
        return false;
    }

    public static boolean putInt(int value, Object message, String key) {
        return false;
    }
}
