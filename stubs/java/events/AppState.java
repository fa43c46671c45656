/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package events;

import org.json.JSONObject;

public class AppState {
    public static final AppState current = new AppState();
    public JSONObject appData;
}
