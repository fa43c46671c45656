/*
 * Sells products through Google Play as a pay plugin of the "platform" module. pay first gets an
 * order id from the order server, then queries the store's product details and launches the
 * billing flow. The outcome returns through BillingManager's callbacks: a purchase update triggers
 * a purchase re-query, and only a successful consume answers success. Every path ends in
 * payFinished, which answers "pay" and, when the pay replenishes a refunded order, also notifies
 * the refund SDK. mActivity and mPayExtra are state shared across these asynchronous steps, so
 * only one pay's extra data is held at a time.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.sdk.refund.RefundSdkManager;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.android.framework.JsonUtils;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.forgoogle.constant.Constants;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Google Play pay plugin. pay: order id from the order server, then the store's billing flow;
 * a bought product goes through BillingManager's purchase check (PayHandler) and is consumed, and
 * the game hears "pay". Product prices answer "getProductsInfos". On entering the game the refund
 * SDK checks the account for refunded Google orders; a pay whose extra data names a refunded
 * order ("super_refund_new_oid=") is handed back to it when it ends.
 */
public class GooglePayMellerelImpl extends PlatformTmp implements BillingManager.BillingUpdatesListener {
    /**
     * This class name is how SdkConfig finds this plugin's sdk id.
     */
    private static final String NAME = "com.mellerel.forgoogle.GooglePayMellerelImpl";
    private static final String REFUND_MARK = "super_refund_new_oid=";
    private static GooglePayMellerelImpl sInstance;
    private Activity mActivity;
    /**
     * Holds the extra data of the pay in progress; a second pay before the first ends replaces it.
     */
    private String mPayExtra = "";

    /**
     * Synchronized lazy singleton; the platform module obtains it through this static method.
     */
    public static synchronized GooglePayMellerelImpl getInstance() {
        if (sInstance == null) {
            sInstance = new GooglePayMellerelImpl();
        }
        return sInstance;
    }

    private GooglePayMellerelImpl() {
        // Registers the product functions under this plugin's sdk id, so
        // PlatformModule.callFunction routes them here by reflection.
        MelleRelPlatformManager.getInstance().setPayFuncList(SdkConfig.getInstance().getSdkIdByName(NAME),
                PluginBase.getPayFuncList());
    }

    @Override
    public int getLogoutType() {
        return 113;
    }

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        // Billing starts with this object as the update listener;
        // billingClientSetupFinishedCallback then checks for purchases already owned.
        BillingManager.getInstance().initGoogleBillingClient(activity, this);
        RefundConfig config = new RefundConfig();
        config.setGameId(ConfigHandler.getInstance().getGameId());
        config.setOpId(ConfigHandler.getInstance().getOpId());
        config.setOrientation(activity.getRequestedOrientation());
        RefundSdkManager.getInstance().init(activity, config, new RefundInitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                BCoreLog.d("refund init: " + code + "," + msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                BCoreLog.w("refund init failed: " + code + "," + msg);
            }
        });
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
        // Keeps BillingManager pointed at the current activity as well.
        BillingManager.getInstance().setContext(activity);
    }

    @Override
    public void pay(final float amount, String productId, String productName, String productDesc, String attach,
                    String roleId, String roleName, String gmcallback, int channel) {
        GameData info = PlatformData.getInstance().getGameData().convert();
        // Stored before the request so that payFinished can still tell a refund replenishment
        // after the asynchronous steps.
        mPayExtra = gmcallback == null ? "" : gmcallback;
        final String product = productId;
        PlatformHttp.getOrderId(amount, info.getAccountId(), SdkConfig.getInstance().getSdkIdByName(NAME),
                info.getServerId(), channel, DeviceUtil.getDeviceID(mActivity), productId, productName, info.getRoleId(),
                String.valueOf(System.currentTimeMillis() / 1000), gmcallback, new IOrderCallback() {
                    @Override
                    public void onFinish(int result, String props, final String order) {
                        BCoreLog.d("google pay order: " + result + "," + order);
                        // A failed order request ends the pay with the server's code and response
                        // text.
                        if (1 != result) {
                            payFinished(props, result);
                            return;
                        }
                        CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(props, result, order);
                        // The order server names the store's product id (rel_pid) when it differs.
                        final String storeId = relPid(product, props);
                        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(storeId)
                                .setProductType("inapp").build());
                        BillingManager.getInstance().queryGoogleProductDetails(products, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                // An empty result means the store does not know the product: the
                                // pay ends with -10204 and the billing response code in the
                                // message.
                                if (list == null || list.isEmpty()) {
                                    payFinished("product " + storeId + " not found, code " + billingResult.getResponseCode(), -10204);
                                    return;
                                }
                                // Only the first product returned is bought, and the server's
                                // order id is passed to the billing flow.
                                BillingManager.getInstance().launchBillingFlow(mActivity, list.get(0), order, "");
                            }
                        }, new BillingManager.BillingPayListener() {
                            @Override
                            public void billingFinish(int code) {
                                // Only a failing billing connection answers here, with -10203; on
                                // OK the flow continues in the details listener.
                                if (code != BillingClient.BillingResponseCode.OK) {
                                    payFinished("Google Play billing unavailable: " + code, -10203);
                                }
                            }
                        });
                    }
                });
    }

    private static String relPid(String productId, String props) {
        try {
            // optString falls back to the game's id when rel_pid is absent; invalid JSON is caught
            // below.
            return new JSONObject(props).optString("rel_pid", productId);
        } catch (Exception e) {
            return productId;
        }
    }

    /** The game's "pay" answer; a refund replenishment's outcome also goes to the refund SDK. */
    private void payFinished(String msg, int code) {
        PlatformCallback.getInstance().payResult(msg, code);
        // Example: an extra "x&super_refund_new_oid=7" sends {"code","msg","data":extra} to the
        // refund SDK in addition to the game's answer.
        if (mPayExtra.contains(REFUND_MARK) && mActivity != null) {
            try {
                JSONObject result = new JSONObject().put("code", code).put("msg", msg).put("data", mPayExtra);
                RefundSdkManager.getInstance().pullRefundOrder(mActivity, result.toString());
            } catch (Exception e) {
                BCoreLog.w("pullRefundOrder: " + e);
            }
        }
        // Cleared after every end, so a later ordinary pay is not taken for a refund
        // replenishment.
        mPayExtra = "";
    }

    @Override
    public void billingClientSetupFinishedCallback() {
        // Purchases already owned when billing starts are picked up and checked.
        BillingManager.getInstance().queryPurchases(false);
    }

    @Override
    public void purchasesUpdatedCallback(BillingResult billingResult, List<Purchase> list) {
        // A good update is not answered here: the re-query checks and consumes the purchase, and
        // success reaches the game from consumeFinishedCallback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            BillingManager.getInstance().queryPurchases(false);
            return;
        }
        String msg = billingResult.getDebugMessage();
        if (mActivity != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
        // A cancel by the user gives -10205; any other failure, including OK with a null list,
        // gives -10204, and both show the store's message in a toast.
        payFinished(msg, billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ? -10205 : -10204);
    }

    @Override
    public void consumeFinishedCallback(BillingResult billingResult, String token) {
        // Only a consume that succeeds answers success; a failed consume gives -10202 with the
        // store's message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            payFinished("success", 1);
        } else {
            payFinished(billingResult.getDebugMessage(), -10202);
        }
    }

    /** props: "products" and "productsSubs", each a '|'-separated list of product ids. */
    public void getProductsInfos(Map<String, Object> props) {
        getProducts("getProductsInfos", props);
    }

    public void getProductsInfo(Map<String, Object> props) {
        getProducts("getProductsInfo", props);
    }

    private void getProducts(final String funName, Map<String, Object> props) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String type : new String[]{"inapp", "subs"}) {
            // Products with the "inapp" type come from "products", and products with the "subs"
            // type come from "productsSubs"; a missing or empty key is skipped.
            Object ids = props == null ? null : props.get("inapp".equals(type) ? "products" : "productsSubs");
            if (ids == null || TextUtils.isEmpty(ids.toString())) {
                continue;
            }
            // The bar is escaped because split takes a regex. Example: "a|b" adds two inapp
            // queries.
            for (String id : ids.toString().split("\\|")) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
            }
        }
        // With no ids in either list, the function answers -10201 at once, without a store query.
        if (products.isEmpty()) {
            PlatformCallback.getInstance().extraResult(funName, -10201, "订阅商品列表 以及 普通商品 均为空", null);
            return;
        }
        BillingManager.getInstance().queryGoogleProductDetails(products, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                JSONArray array = new JSONArray();
                // A null list is treated as no products.
                for (int i = 0; list != null && i < list.size(); i++) {
                    ProductDetails details = list.get(i);
                    try {
                        JSONObject json = new JSONObject().put("productId", details.getProductId())
                                .put("type", details.getProductType()).put("title", details.getTitle())
                                .put("description", details.getDescription());
                        // One-time products give their single price; subscriptions give the first
                        // pricing phase of their first offer.
                        if (details.getOneTimePurchaseOfferDetails() != null) {
                            json.put("price", details.getOneTimePurchaseOfferDetails().getFormattedPrice())
                                    .put("price_amount_micros", details.getOneTimePurchaseOfferDetails().getPriceAmountMicros())
                                    .put("price_currency_code", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                        } else if (details.getSubscriptionOfferDetails() != null) {
                            ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0)
                                    .getPricingPhases().getPricingPhaseList().get(0);
                            json.put("price", phase.getFormattedPrice())
                                    .put("price_amount_micros", phase.getPriceAmountMicros())
                                    .put("price_currency_code", phase.getPriceCurrencyCode());
                        }
                        array.put(json);
                    } catch (Exception e) {
                        BCoreLog.w("product " + details.getProductId() + ": " + e);
                    }
                }
                // If no product could be described, the answer is -10201 with the billing response
                // code; otherwise it is 1 with the array as data.
                if (array.length() == 0) {
                    PlatformCallback.getInstance().extraResult(funName, -10201,
                            "获取商品列表返回失败：" + billingResult.getResponseCode(), null);
                } else {
                    PlatformCallback.getInstance().extraResult(funName, 1, "SUCCESS", array);
                }
            }
        }, new BillingManager.BillingPayListener() {
            @Override
            public void billingFinish(int code) {
                if (code != BillingClient.BillingResponseCode.OK) {
                    // Only a failing billing connection answers here, with -10203.
                    PlatformCallback.getInstance().extraResult(funName, -10203, "Google Play billing unavailable: " + code, null);
                }
            }
        });
    }

    /** Checks the logged-in account for refunded Google orders; the outcome goes to the game. */
    private void checkRefundOrders() {
        // The refund check runs for the user id stored at login, from a snapshot of the game data.
        String account = PlatformData.getInstance().getGameData().convert().getOsdkUserId();
        RefundSdkManager.getInstance().refundOrder(mActivity, account, new RefundOrderCallback() {
            @Override
            public void onFinish(int code, String msg) {
                // The refund SDK's code goes out as data under code 1, so the game reads it from
                // data.
                PlatformCallback.getInstance().result("refundOrder", 1, msg, code);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure passes the SDK's own code as the answer code.
                PlatformCallback.getInstance().result("refundOrder", code, msg, null);
            }

            @Override
            public void onOther(String name, Map<String, Object> map) {
                // The SDK chooses the function name here, so the game gets answers under names it
                // supplies.
                PlatformCallback.getInstance().result(name, 1, "", new JSONObject(map));
            }

            @Override
            public void googleOrder(RefundOrderDetailsInfo info) {
                // The order info is serialized to JSON text and parsed back, so the game gets it
                // as an object and not as a quoted string.
                PlatformCallback.getInstance().result("googleOrder", 1, "", PlatformCallback.parse(JsonUtils.toJSONString(info)));
            }
        });
    }

    @Override
    public void logout() {
        // Reports a successful logout with type 109, which also clears the stored user id.
        PlatformCallback.getInstance().logoutResult("", 1, 109);
    }

    @Override
    public void exit() {
        // Code 105 is passed as the exit answer's code.
        PlatformCallback.getInstance().exitResult("", 105);
    }

    @Override
    public void onResume() {
        // Each resume re-queries purchases, so one bought while the app was in the background
        // still gets checked.
        BillingManager.getInstance().queryPurchases(false);
    }

    @Override
    public void onDestroy() {
        BillingManager.getInstance().destroy();
    }

    @Override
    public void onEnterGame() {
        // The flag is set before the purchase query that entering the game triggers.
        Constants.isOpenMainPage = true;
        BillingManager.getInstance().queryPurchases(true);
        // The refund check runs on every entry to the game, after the purchase query has started.
        checkRefundOrders();
    }
}
