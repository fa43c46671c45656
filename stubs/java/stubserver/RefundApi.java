/* Stand-in endpoints of the maker's server: the refund server (init config, refund orders). Part of StubServer. */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RefundApi {
    /** Refunded orders not yet paid again, per game and account. */
    private static final Map<String, List<JSONObject>> REFUNDS = new ConcurrentHashMap<>();
    /** Accounts whose refund page may not be closed. */
    private static final Map<String, Boolean> FORCED = new ConcurrentHashMap<>();
    /** Games whose interception is on for all channels, and whose users are the maker's own. */
    private static final Map<String, Boolean> ALL_OPEN = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> OWN_USERS = new ConcurrentHashMap<>();

    private RefundApi() {
    }

    /** Records a refunded order of the account (what the store reports to the refund server). */
    public static void addRefund(String gameId, String account, String orderId, String productName, double amount, boolean force) throws Exception {
        JSONObject order = new JSONObject()
                .put("order_id", orderId)
                .put("cp_order_id", "cp" + orderId)
                .put("product_name", productName)
                .put("server_name", "S1")
                .put("create_time", String.valueOf(System.currentTimeMillis() / 1000))
                .put("amount", amount);
        REFUNDS.computeIfAbsent(gameId + "/" + account, k -> new ArrayList<>()).add(order);
        FORCED.put(gameId + "/" + account, force);
    }

    /** A game's switches, as its console sets them. */
    public static void setGame(String gameId, boolean allOpen, boolean ownUsers) {
        ALL_OPEN.put(gameId, allOpen);
        OWN_USERS.put(gameId, ownUsers);
    }

    private static String reply(int code, String message, Object data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("message", message);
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

    static void register() {
        // Init: the game's switches. Interception is on for every game that identifies itself.
        StubServer.route("/api_v1/refund/game", req -> {
            String missing = missing(req, "game_id", "op_id", "sign");
            if (missing != null) {
                return reply(0, missing + " is required", null);
            }
            JSONObject json = new JSONObject(reply(1, "ok", true))
                    .put("all_open", ALL_OPEN.getOrDefault(req.get("game_id"), false))
                    .put("is_yz", OWN_USERS.getOrDefault(req.get("game_id"), false))
                    .put("client_message", new JSONObject().put("refund1", "").put("refund2", "").put("refund3", ""));
            return json.toString();
        });
        // The account's refunded orders.
        StubServer.route("/api_v1/refund/list", req -> {
            String missing = missing(req, "game_id", "op_id", "account", "sign");
            if (missing != null) {
                return reply(0, missing + " is required", null);
            }
            String key = req.get("game_id") + "/" + req.get("account");
            List<JSONObject> orders = REFUNDS.getOrDefault(key, new ArrayList<>());
            double total = 0;
            JSONArray list = new JSONArray();
            for (JSONObject order : orders) {
                total += order.optDouble("amount");
                list.put(order);
            }
            return reply(1, "ok", new JSONObject()
                    .put("refund_orders", list)
                    .put("force_show", FORCED.getOrDefault(key, false))
                    .put("other_refund_status", false)
                    .put("level", orders.isEmpty() ? 0 : 1)
                    .put("refund_amount_count", total));
        });
    }
}
