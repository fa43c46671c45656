// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package ads.webview;

public class JsonMessage {
    public Object opt(Object a0) { return null; }
    public JsonMessage childObject(String key) { return new JsonMessage(); }
    public String stringValue(String key) { return ""; }

    public int getInt(String key) { return 0; }

    public String getString(String key) { return ""; }

    public boolean getBoolean(String key) { return false; }
}
