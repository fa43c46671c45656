package com.mellerel.foraptoide;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the Aptoide pay plugin: its game functions and the purchase check's data.
 */
public class PluginBase {

    /** The functions the game reaches on AptoideImpl through the platform module. */
    public static List<String> getPayFuncList() {
        return Arrays.asList("getProductsInfoJson", "getProductsInfo", "getProductsInfos");
    }

    /** One purchase as the order server reads it (Base64 encoded by the caller). */
    public static JSONObject payPlatformParam(String orderId, String payload, String productId, String token,
                                              String state, String packageName) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("payload", payload);
            json.put("product_id", productId);
            json.put("purchase_token", token);
            json.put("purchase_state", state);
            json.put("package_name", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static Map<String, String> payPlatformData(String osdkConfId, String data) {
        Map<String, String> map = new HashMap<>();
        map.put("osdk_conf_id", osdkConfId);
        map.put("data", data);
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }
}
