/*
 * Gathers the Google pay plugin's helpers around one eager singleton and a few static calls.
 * setParam turns a purchase check into the server's snake_case keys. isOOAPProduct tests a product
 * id against the config that SdkConfig parsed for this plugin. buildOOAPOrders wraps a billing
 * Purchase into the serializable order that GoogleOOAPOrderActivity lists. getSpString and
 * saveSpString let that activity remember which products it has shown between runs.
 */
package com.mellerel.forgoogle;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.elvano.bcore.base.BCoreLog;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.mellerel.forgoogle.bean.GooglePurchase;
import com.mellerel.framework.data.SdkConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the Google pay plugin: the purchase check's parameters, OOAP products (the ones the
 * plugin's config lists under "ooap_products", '|'-separated) and small preference access.
 */
public class PluginBase {
    private static final PluginBase INSTANCE = new PluginBase();

    private PluginBase() {
    }

    public static PluginBase getInstance() {
        return INSTANCE;
    }

    /** The functions the game reaches on this plugin through the platform module. */
    public static List<String> getPayFuncList() {
        return Arrays.asList("getProductsInfos", "getProductsInfo");
    }

    /** The purchase check posted to the order server. */
    public Map<String, String> setParam(String purchaseData, String signature, String userId, String serverId,
                                        String ext, String amount, String deviceId, String roleId, String productDesc,
                                        String mellerelOrderId, String payType, String osdkConfId, String sdkId,
                                        String productId, String orderId, String customData, String productType) {
        // Every argument goes in as given, a null included, since HashMap accepts null values; the
        // caller decides what the server receives.
        Map<String, String> map = new HashMap<>();
        map.put("purchase_data", purchaseData);
        map.put("signature", signature);
        map.put("user_id", userId);
        map.put("server_id", serverId);
        map.put("ext", ext);
        map.put("amount", amount);
        map.put("device_id", deviceId);
        map.put("role_id", roleId);
        map.put("product_desc", productDesc);
        map.put("mellerel_order_id", mellerelOrderId);
        map.put("pay_type", payType);
        map.put("osdk_conf_id", osdkConfId);
        map.put("payment_sdk_id", sdkId);
        map.put("product_id", productId);
        map.put("order_id", orderId);
        map.put("custom_data", customData);
        map.put("product_type", productType);
        return map;
    }

    public boolean isOOAPProduct(String productId) {
        // For a plugin name the config does not hold, getMapByName returns an empty map, so list
        // is null and the check answers false.
        String list = SdkConfig.getInstance().getMapByName("com.mellerel.forgoogle.GooglePayMellerelImpl").get("ooap_products");
        // split takes a regex, so the bar must be escaped; each entry must match exactly, e.g.
        // list "gem_a|gem_b" gives true for "gem_b" and false for "gem".
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(list)
                && Arrays.asList(list.split("\\|")).contains(productId);
    }

    public void setLog(String level, String msg) {
        // Only the exact lower-case "error" logs as an error; any other level, null included, logs
        // as debug.
        if ("error".equals(level)) {
            BCoreLog.e(msg);
        } else {
            BCoreLog.d(msg);
        }
    }

    public GoogleOOAPOrder buildOOAPOrders(Purchase purchase, String productId, String orderId) {
        // The product type is fixed to "inapp"; the caller's orderId fills the developerPayload
        // slot of GooglePurchase, and the store's own order id fills its orderId.
        return new GoogleOOAPOrder(new GooglePurchase(productId, purchase.getOriginalJson(), purchase.getSignature(),
                purchase.getPurchaseToken(), "inapp", purchase.getPurchaseTime(), orderId, purchase.getOrderId()));
    }

    public static String getSpString(Context context, String pref, String key) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSpString(Context context, String pref, String key, String value) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
