/* Stand-in endpoints of the maker's server: the order server (order id, purchase check, product table). Part of StubServer. */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Orders are made per request (status 1 with orderId and the store product id rel_pid; status 40
 * without a user); the order fields come RSA-encrypted in sign_data. A purchase check delivers an
 * order once: the store purchase must name the order (obfuscated account id or payload) and its
 * product. Each pay scheme has a table of game product id to store product id.
 */
public final class PayApi {
    private static final AtomicLong IDS = new AtomicLong(700000);
    /** Orders made, by id: user id and whether delivered (by which purchase token). */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> PRODUCTS = new ConcurrentHashMap<>();

    private PayApi() {
    }

    /** Adds a product to a pay scheme's table. */
    public static void addProduct(String schemeId, String gameProductId, String storeProductId) {
        PRODUCTS.computeIfAbsent(schemeId, k -> new ConcurrentHashMap<>()).put(gameProductId, storeProductId);
    }

    /** The order as the server holds it (null if unknown): user_id, delivered, token. */
    public static JSONObject order(String orderId) {
        return ORDERS.get(orderId);
    }

    private static String reply(int status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg).toString();
    }

    /** Delivers the order for the purchase token; a repeat of the same token is answered alike. */
    private static String deliver(String orderId, String productId, String token) throws Exception {
        JSONObject order = orderId == null ? null : ORDERS.get(orderId);
        if (order == null) {
            return reply(-2, "unknown order " + orderId);
        }
        if (!order.optString("rel_pid").equals(productId)) {
            return reply(-4, "the purchase is not the order's product");
        }
        synchronized (order) {
            if (order.optBoolean("delivered")) {
                return token.equals(order.optString("token")) ? reply(1, "already delivered") : reply(-3, "order already paid");
            }
            order.put("delivered", true).put("token", token);
        }
        return reply(1, "delivered");
    }

    static void register() {
        StubServer.route("/api/order/create", req -> {
            if (req.get("user_id", "").isEmpty()) {
                return reply(40, "Please log in before paying.");
            }
            if (req.get("payment_sdk_id", "").isEmpty() || req.get("sign_data", "").isEmpty()) {
                return reply(2, "payment_sdk_id and sign_data are required");
            }
            JSONObject sign;
            try {
                sign = new JSONObject(PlatformApi.decryptSignData(req.get("sign_data")));
            } catch (Exception e) {
                return reply(3, "sign_data can't be read");
            }
            String productId = sign.optString("product_id");
            String storeId = PRODUCTS.getOrDefault(sign.optString("scheme_id"), new ConcurrentHashMap<>())
                    .getOrDefault(productId, productId);
            String orderId = "MR" + IDS.incrementAndGet() + UUID.randomUUID().toString().substring(0, 6);
            ORDERS.put(orderId, new JSONObject().put("user_id", req.get("user_id")).put("rel_pid", storeId)
                    .put("sdk_id", req.get("payment_sdk_id")).put("delivered", false));
            return new JSONObject().put("status", 1).put("msg", "ok").put("orderId", orderId)
                    .put("rel_pid", storeId).put("amount", sign.optString("amount")).toString();
        });
        // Google Play: purchase_data is the store's purchase JSON.
        StubServer.route("/api/order/check", req -> {
            if (req.get("purchase_data", "").isEmpty()) {
                return reply(2, "purchase_data is required");
            }
            JSONObject purchase = new JSONObject(req.get("purchase_data"));
            if (req.get("custom_data", "").contains("elvano_integration_product")) {
                // A purchase made outside the game: it is delivered to the user who claims it.
                String token = purchase.optString("purchaseToken");
                String orderId = "OOAP" + token;
                ORDERS.putIfAbsent(orderId, new JSONObject().put("user_id", req.get("user_id"))
                        .put("rel_pid", purchase.optString("productId")).put("delivered", false));
                return deliver(orderId, purchase.optString("productId"), token);
            }
            String orderId = purchase.optString("obfuscatedAccountId", req.get("mellerel_order_id"));
            return deliver(orderId, purchase.optString("productId"), purchase.optString("purchaseToken"));
        });
        // Aptoide: data is the Base64 of the purchase ({order_id, payload, product_id, purchase_token, ...}).
        StubServer.route("/api/order/other", req -> {
            if (req.get("data", "").isEmpty()) {
                return reply(2, "data is required");
            }
            JSONObject purchase = new JSONObject(new String(Base64.getMimeDecoder().decode(req.get("data")),
                    StandardCharsets.UTF_8));
            return deliver(purchase.optString("payload"), purchase.optString("product_id"), purchase.optString("purchase_token"));
        });
        StubServer.route("/api/products", req -> {
            Map<String, String> table = PRODUCTS.getOrDefault(req.get("scheme_id", ""), new ConcurrentHashMap<>());
            return new JSONObject().put("status", 1).put("msg", "ok").put("data", new JSONObject(table)).toString();
        });
    }
}
