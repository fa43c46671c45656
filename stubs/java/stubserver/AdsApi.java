/* Stand-in endpoints of the maker's server: the ad log server. Part of StubServer. */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AdsApi {
    /** Each adapter log received, as "plantform:data". */
    static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());

    private AdsApi() {
    }

    static void register() {
        // AdvertHttp: one form POST per adapter event (plantform, deviceid, package, device, data).
        StubServer.route("/ad/log", req -> {
            String platform = req.get("plantform");
            String data = req.get("data");
            if (platform == null || data == null) {
                return new StubServer.Reply(400, "{\"code\":-1,\"msg\":\"plantform and data are required\"}");
            }
            new JSONObject(data);
            LOGS.add(platform + ":" + data);
            return new JSONObject().put("code", 1).put("msg", "ok").put("id", LOGS.size()).toString();
        });
    }
}
