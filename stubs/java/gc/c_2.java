/* Stand-in for a renamed internal of Firebase Remote Config / FirebaseApp: only the members FrieBaseImplAd uses. There is no config server: fetch finds nothing new and the caches stay empty. */
package gc;

import org.json.JSONArray;
import org.json.JSONObject;

/** A config container: b holds the key/value configs. */
public class c_2 {
    public final JSONObject b = new JSONObject();
    public final JSONArray g = new JSONArray();
    public long f;
}
