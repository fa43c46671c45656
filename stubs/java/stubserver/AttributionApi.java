/*
 * Stand-in endpoints of the attribution service (an outside service, not rebuilt): the packages the
 * attribution library's stand-in (app.sdk.helpers.PackageHandler, base URL from the setting
 * "attribution.url") sends. Part of StubServer; each answer is computed from the request.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AttributionApi {
    /** Each package received, newest last. */
    public static final List<StubServer.Request> PACKAGES = Collections.synchronizedList(new ArrayList<>());
    /** Device (android_uuid) to its attribution id, made on the device's first package. */
    private static final Map<String, String> ADIDS = new ConcurrentHashMap<>();
    /** Device to the attribution of its last click. */
    private static final Map<String, JSONObject> CLICKS = new ConcurrentHashMap<>();

    private AttributionApi() {
    }

    public static void register() {
        StubServer.route("/attribution/*", req -> {
            String kind = req.path.substring("/attribution/".length());
            String device = req.get("android_uuid");
            if (req.get("app_token") == null || device == null) {
                return new StubServer.Reply(400, "{\"message\":\"app_token and android_uuid are required\"}");
            }
            JSONObject out = new JSONObject()
                    .put("adid", ADIDS.computeIfAbsent(device, d -> UUID.randomUUID().toString().replace("-", "")))
                    .put("timestamp", req.get("created_at", ""));
            switch (kind) {
                case "event":
                    if (req.get("event_token") == null) {
                        return new StubServer.Reply(400, "{\"message\":\"event_token is required\"}");
                    }
                    out.put("message", "Event tracked");
                    break;
                case "sdk_click": {
                    JSONObject attribution = new JSONObject().put("tracker_name", req.get("tracker", "Organic"))
                            .put("campaign", req.get("campaign", "")).put("adgroup", req.get("adgroup", ""))
                            .put("creative", req.get("creative", ""));
                    // A deep link carried in the click's parameters is handed back on the next session.
                    String params = req.get("params");
                    CLICKS.put(device, new JSONObject(attribution.toString())
                            .put("deeplink", params == null ? null : new JSONObject(params).optString("deep_link", null)));
                    out.put("message", "Click tracked").put("attribution", attribution);
                    break;
                }
                case "session":
                    out.put("message", "Session tracked")
                            .put("attribution", CLICKS.getOrDefault(device, new JSONObject().put("tracker_name", "Organic")));
                    break;
                default:
                    return new StubServer.Reply(404, "{\"message\":\"unknown package " + kind + "\"}");
            }
            PACKAGES.add(req);
            return out.toString();
        });
    }
}
