/* Stand-in endpoints of the maker's server: the push token server. Part of StubServer.
 * GET  /push/api/get-token/wepush  (app_id, game_id, op_id, sign = MD5 of the query) issues a report token.
 * POST /push/api/we-push/report    (query app_id, game_id, op_id, time, sign; JSON body) records an event;
 *      sign = MD5("app_id=..&data=<body>&game_id=..&op_id=..&time=.." + report token): 507 when it is signed
 *      with an expired token, 508 when it matches no token issued. */
package stubserver;

import java.security.MessageDigest;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class PushApi {
    /** Report tokens issued and still valid. */
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Set<String> EXPIRED = ConcurrentHashMap.newKeySet();
    /** Every accepted report body, in arrival order. */
    public static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<>();

    private PushApi() {
    }

    static void register() {
        StubServer.route("/push/api/get-token/wepush", req -> {
            String query = "app_id=" + req.get("app_id") + "&game_id=" + req.get("game_id") + "&op_id=" + req.get("op_id");
            if (!md5(query).equals(req.get("sign"))) {
                return new JSONObject().put("code", 508).put("msg", "sign error");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.add(token);
            long now = System.currentTimeMillis() / 1000;
            return new JSONObject().put("code", 0).put("msg", "ok")
                    .put("data", new JSONObject().put("token", token).put("expired", now).put("expired_at", 3600));
        });
        StubServer.route("/push/api/we-push/report", req -> {
            String head = "app_id=" + req.get("app_id") + "&data=" + req.body + "&game_id=" + req.get("game_id")
                    + "&op_id=" + req.get("op_id") + "&time=" + req.get("time");
            String sign = req.get("sign");
            if (signedBy(TOKENS, head, sign) == null) {
                boolean expired = signedBy(EXPIRED, head, sign) != null;
                return new JSONObject().put("code", expired ? 507 : 508).put("msg", expired ? "token expired" : "sign error");
            }
            EVENTS.add(new JSONObject(req.body));
            return new JSONObject().put("code", 0).put("msg", "ok").put("report_id", "r" + EVENTS.size());
        });
    }

    /** The server expires every report token issued so far. */
    public static void expireTokens() {
        EXPIRED.addAll(TOKENS);
        TOKENS.clear();
    }

    private static String signedBy(Set<String> tokens, String head, String sign) throws Exception {
        for (String token : tokens) {
            if (md5(head + token).equals(sign)) {
                return token;
            }
        }
        return null;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
