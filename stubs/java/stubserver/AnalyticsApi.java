/* Stand-in endpoints of the maker's server: the analytics collector, GNMS tasks and reports, device collection. Part of StubServer.
 * POST /analysis/collect                 the collector: takes one encoded batch per request (kept as received), code 0, or 2 when empty.
 * GET  /gnms/api/v1/task/                GNMS tasks for product/opid (headers ts and sign required): a ping of the caller's
 *                                        address and an http probe of /gnms/probe on this server, each run once.
 * GET  /gnms/probe                       the http probe target.
 * POST /analysis/collect/                GNMS reports, a JSON array of results.
 * POST /collect/api/get-token/report_device_info    issues a collect token (sign = MD5 of the sorted params).
 * POST /collect/api/report/report_device_info       takes the device report (sign = MD5(sorted params + token), else 507).
 * POST /collect/api/get-device-id/report_device_info answers the fingerprint made from the device ids. */
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsApi {
    /** Encoded batches the collector received. */
    public static final List<String> BATCHES = new CopyOnWriteArrayList<>();
    /** GNMS results received. */
    public static final List<JSONObject> GNMS_REPORTS = new CopyOnWriteArrayList<>();
    /** Device reports received. */
    public static final List<JSONObject> DEVICE_REPORTS = new CopyOnWriteArrayList<>();
    /** Collect tokens issued, with their app id. */
    private static final Map<String, String> COLLECT_TOKENS = new ConcurrentHashMap<>();

    private AnalyticsApi() {
    }

    static void register() {
        StubServer.route("/analysis/collect", req -> {
            if (req.body.isEmpty()) {
                return new JSONObject().put("code", 2).put("msg", "empty batch");
            }
            BATCHES.add(req.body);
            return new JSONObject().put("code", 0).put("msg", "batch " + BATCHES.size() + " received");
        });
        StubServer.route("/gnms/api/v1/task/", req -> {
            String ts = req.headers.containsKey("Ts") ? req.headers.get("Ts").get(0) : null;
            String sign = req.headers.containsKey("Sign") ? req.headers.get("Sign").get(0) : null;
            if (ts == null || sign == null || !sign.matches("[0-9a-f]{32}") || req.get("product", "").isEmpty()) {
                return new StubServer.Reply(401, "{\"code\":401,\"msg\":\"unsigned\"}");
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject plan = new JSONObject().put("once", 1).put("interval", 300).put("start_time", now - 60).put("end_time", now + 86400);
            JSONObject ping = new JSONObject().put("id", 1).put("type", "ping").put("target", req.clientIp)
                    .put("version", req.get("product")).put("plan", plan)
                    .put("config", new JSONObject().put("package_num", "3").put("interval", "0").put("package_size", "64")
                            .put("enable_trace", "true").put("enable_dns", "false"));
            JSONObject http = new JSONObject().put("id", 2).put("type", "http").put("target", StubServer.baseUrl())
                    .put("version", req.get("product")).put("plan", plan)
                    .put("config", new JSONObject().put("method", "get").put("path", "/gnms/probe"));
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", new JSONArray().put(ping).put(http));
        });
        StubServer.route("/gnms/probe", req -> new JSONObject().put("code", 0).put("time", System.currentTimeMillis()));
        StubServer.route("/analysis/collect/", req -> {
            JSONArray reports = new JSONArray(req.body);
            for (int i = 0; i < reports.length(); i++) {
                GNMS_REPORTS.add(reports.getJSONObject(i));
            }
            return new JSONObject().put("code", 0).put("msg", reports.length() + " reports received");
        });
        StubServer.route("/collect/api/get-token/report_device_info", req -> {
            if (!PushApi.md5(sorted(req.params)).equals(req.get("sign"))) {
                return new JSONObject().put("code", 508).put("msg", "sign error");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            COLLECT_TOKENS.put(token, req.get("app_id", ""));
            return new JSONObject().put("code", 0).put("msg", "ok")
                    .put("data", new JSONObject().put("token", token).put("expired", System.currentTimeMillis() / 1000 + 7200));
        });
        StubServer.route("/collect/api/report/report_device_info", req -> {
            if (signingToken(req) == null) {
                return new JSONObject().put("code", 507).put("msg", "token invalid");
            }
            DEVICE_REPORTS.add(new JSONObject(req.body));
            return new JSONObject().put("code", 0).put("msg", "ok")
                    .put("report_id", "rp" + DEVICE_REPORTS.size()).put("get_new_device_id", "1");
        });
        StubServer.route("/collect/api/get-device-id/report_device_info", req -> {
            if (signingToken(req) == null) {
                return new JSONObject().put("code", 507).put("msg", "token invalid");
            }
            JSONObject ids = new JSONObject(req.body);
            String fingerprint = PushApi.md5(ids.optString("client_id") + "|" + ids.optString("android_id"));
            return new JSONObject().put("code", 0).put("msg", "ok").put("prinodor_id", fingerprint);
        });
    }

    /** The issued token that signs this request: sign = MD5(sorted app_id, data = body, game_id, op_id, time, then the token). */
    private static String signingToken(StubServer.Request req) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (String key : new String[]{"app_id", "game_id", "op_id", "time"}) {
            params.put(key, req.get(key, ""));
        }
        params.put("data", req.body);
        String head = sorted(params);
        for (String token : COLLECT_TOKENS.keySet()) {
            if (PushApi.md5(head + token).equals(req.get("sign"))) {
                return token;
            }
        }
        return null;
    }

    /** "k1=v1&k2=v2" over the keys in order, leaving out sign. */
    private static String sorted(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().isEmpty() || e.getKey().equals("sign")) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
