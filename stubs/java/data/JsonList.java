/** Stand-in for an AdColony internal (renamed): a JSON array wrapper (items: the JSONArray). */
package data;

import org.json.JSONArray;

public class JsonList {
    public final Object items = new JSONArray();

    public JsonList(byte marker, int kind) {
    }
}
