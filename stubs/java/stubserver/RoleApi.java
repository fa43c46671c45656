/* Stand-in endpoints of the maker's server: the role and server service. Part of StubServer. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Roles are kept per game, operator and user; each game has SERVERS servers (ids 1..n, the newest
 * recommended). Codes: 0 success, 200 missing parameter, 401 no data.
 */
final class RoleApi {
    private static final int SERVERS = 5;
    private static final Map<String, Map<String, JSONObject>> ROLES = new ConcurrentHashMap<>();

    private RoleApi() {
    }

    private static String reply(int code, String msg, Object data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static String missing(StubServer.Request req, String... keys) {
        for (String key : keys) {
            if (req.get(key, "").isEmpty()) {
                return key;
            }
        }
        return null;
    }

    private static Map<String, JSONObject> roles(String gameId, String opId, String userId) {
        return ROLES.computeIfAbsent(gameId + "/" + opId + "/" + userId, k -> new LinkedHashMap<>());
    }

    private static JSONArray list(Map<String, JSONObject> roles) {
        JSONArray array = new JSONArray();
        for (JSONObject role : roles.values()) {
            array.put(role);
        }
        return array;
    }

    /** Server i of the game, cut down to the asked columns (server_id always stays). */
    private static JSONObject server(String gameId, int i, String columns) throws Exception {
        JSONObject all = new JSONObject()
                .put("server_id", String.valueOf(i))
                .put("op_sid", gameId + "_" + i)
                .put("server_name", "S" + i)
                .put("is_active", 1)
                .put("is_recommend", i == SERVERS ? 1 : 0)
                .put("cover_style", i == SERVERS ? "1" : "0")
                .put("server_url", "127.0.0.1:" + (9000 + i));
        if (columns == null || columns.isEmpty()) {
            return all;
        }
        JSONArray names = new JSONArray(columns);
        JSONObject cut = new JSONObject().put("server_id", all.get("server_id"));
        for (int k = 0; k < names.length(); k++) {
            String name = names.getString(k);
            if (all.has(name)) {
                cut.put(name, all.get(name));
            }
        }
        return cut;
    }

    static void register() {
        StubServer.route("/gserver/role/query", req -> {
            if (missing(req, "game_id", "op_id", "user_id") != null) {
                return reply(200, "missing parameter", null);
            }
            Map<String, JSONObject> roles = roles(req.get("game_id"), req.get("op_id"), req.get("user_id"));
            return roles.isEmpty() ? reply(401, "no roles", null) : reply(0, "ok", list(roles));
        });
        StubServer.route("/gserver/role/update", req -> {
            if (missing(req, "game_id", "op_id", "roles") != null) {
                return reply(200, "missing parameter", null);
            }
            JSONArray roles = new JSONArray(req.get("roles"));
            for (int i = 0; i < roles.length(); i++) {
                JSONObject role = roles.getJSONObject(i);
                Map<String, JSONObject> map = roles(req.get("game_id"), req.get("op_id"), role.optString("user_id"));
                String key = role.optString("server_id") + "/" + role.optString("role_id");
                JSONObject old = map.get(key);
                role.put("login_time", old == null ? 0 : old.optLong("login_time"));
                map.put(key, role);
            }
            return reply(0, "ok", null);
        });
        StubServer.Handler delete = req -> {
            if (missing(req, "game_id", "op_id", "user_id", "server_id", "role_id") != null) {
                return reply(200, "missing parameter", null);
            }
            Map<String, JSONObject> roles = roles(req.get("game_id"), req.get("op_id"), req.get("user_id"));
            if (roles.remove(req.get("server_id") + "/" + req.get("role_id")) == null) {
                return reply(401, "no such role", null);
            }
            return reply(0, "ok", list(roles));
        };
        StubServer.route("/gserver/role/delete", delete);
        StubServer.route("/gserver/role/deleteNew", delete);
        StubServer.route("/gserver/role/login", req -> {
            if (missing(req, "game_id", "op_id", "user_id", "server_id", "role_id", "login_time") != null) {
                return reply(200, "missing parameter", null);
            }
            JSONObject role = roles(req.get("game_id"), req.get("op_id"), req.get("user_id"))
                    .get(req.get("server_id") + "/" + req.get("role_id"));
            if (role == null) {
                return reply(401, "no such role", null);
            }
            role.put("login_time", Long.parseLong(req.get("login_time")));
            return reply(0, "ok", null);
        });
        StubServer.route("/gserver/server/list", req -> {
            if (missing(req, "game_id", "op_id") != null) {
                return reply(200, "missing parameter", null);
            }
            int page = Math.max(1, Integer.parseInt(req.get("page", "1").isEmpty() ? "1" : req.get("page")));
            int size = Integer.parseInt(req.get("page_size", "0").isEmpty() ? "0" : req.get("page_size"));
            if (size <= 0) {
                size = SERVERS;
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size + 1; i <= Math.min(SERVERS, page * size); i++) {
                list.put(server(req.get("game_id"), i, req.get("back_columns")));
            }
            if (list.length() == 0) {
                return reply(401, "no servers", null);
            }
            return reply(0, "ok", new JSONObject().put("totalCount", SERVERS).put("list", list));
        });
        StubServer.route("/gserver/server/appoint", req -> {
            if (missing(req, "game_id", "op_id", "server_ids") != null) {
                return reply(200, "missing parameter", null);
            }
            JSONArray ids = new JSONArray(req.get("server_ids"));
            JSONArray list = new JSONArray();
            for (int k = 0; k < ids.length(); k++) {
                int id = Integer.parseInt(ids.getString(k));
                if (id >= 1 && id <= SERVERS) {
                    list.put(server(req.get("game_id"), id, req.get("back_columns")).toString());
                }
            }
            return list.length() == 0 ? reply(401, "no servers", null) : reply(0, "ok", list);
        });
        StubServer.route("/gserver/server/reco", req -> {
            if (missing(req, "game_id") != null) {
                return reply(200, "missing parameter", null);
            }
            List<String> reco = new ArrayList<>();
            reco.add(new JSONObject().put("serverId", String.valueOf(SERVERS)).put("new_style", "hot").toString());
            return reply(0, "ok", new JSONArray(reco));
        });
    }
}
