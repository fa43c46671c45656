/*
 * Stand-in for Google Play Billing's BillingClient: a store that lists the products put in its
 * catalog and answers every purchase as unpaid (USER_CANCELED). Only test code may call setPaid,
 * which makes the next purchases succeed. Answers arrive on the main thread, as the library's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, ProductDetails> CATALOG = new ConcurrentHashMap<>();
    private static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();
    private static final AtomicLong ORDERS = new AtomicLong(1000);
    private static volatile boolean sPaid = false;
    private static volatile boolean sAvailable = true;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Puts a product in the store's catalog (type "inapp" or "subs"). */
    public static void addProduct(String productId, String type, String title, String description, long priceMicros,
                                  String currency) {
        CATALOG.put(productId, new ProductDetails(productId, type, title, description, priceMicros, currency));
    }

    /** Test code only: whether purchases get paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Whether the store service can be reached. */
    public static void setAvailable(boolean available) {
        sAvailable = available;
    }

    /** Empties the catalog and the owned purchases, back to unpaid and available. */
    public static void reset() {
        CATALOG.clear();
        OWNED.clear();
        sPaid = false;
        sAvailable = true;
    }

    /** Purchases made and not consumed yet. */
    public static List<Purchase> ownedPurchases() {
        return new ArrayList<>(OWNED);
    }

    /**
     * A purchase made in the store outside the game (a redeemed promotion), owned and not consumed;
     * it carries no order of the game.
     */
    public static void redeem(String productId, String packageName) throws Exception {
        JSONObject json = new JSONObject()
                .put("orderId", "GPA." + ORDERS.incrementAndGet())
                .put("packageName", packageName)
                .put("productId", productId)
                .put("productType", "inapp")
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("quantity", 1)
                .put("acknowledged", false);
        OWNED.add(new Purchase(json.toString(), ""));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Readiness follows only the static availability flag, and onBillingServiceDisconnected is
        // never called here; the library binds to the Play Store service instead.
        main.post(() -> {
            ready = sAvailable;
            stateListener.onBillingSetupFinished(sAvailable ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Only the "subscriptions" feature answers OK here and every other name gets
        // FEATURE_NOT_SUPPORTED whatever the device, whereas the library asks the Play Store.
        return "subscriptions".equals(feature) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        // There is no readiness check, so this answers OK even before a connection, where the
        // library reports SERVICE_DISCONNECTED.
        final List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = CATALOG.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                list.add(details);
            }
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            // Answers BILLING_UNAVAILABLE when not connected, where the library reports
            // SERVICE_DISCONNECTED.
            return result(BillingResponseCode.BILLING_UNAVAILABLE, "not connected");
        }
        // Only the first product in the list is bought.
        final ProductDetails details = params.productDetailsParams.get(0).productDetails;
        if (!sPaid) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED,
                    "User canceled the purchase."), null));
            return result(BillingResponseCode.OK, "");
        }
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + ORDERS.incrementAndGet())
                    .put("packageName", context.getPackageName())
                    .put("productId", details.getProductId())
                    .put("productType", details.getProductType())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("quantity", 1)
                    .put("acknowledged", false);
            final Purchase purchase = new Purchase(json.toString(), "");
            OWNED.add(purchase);
            final List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
        } catch (Exception e) {
            return result(6, e.toString());
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            if (params.productType.equals(purchase.productType())) {
                list.add(purchase);
            }
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.purchaseToken;
        boolean owned = false;
        for (Purchase purchase : OWNED) {
            if (purchase.getPurchaseToken().equals(token)) {
                OWNED.remove(purchase);
                owned = true;
            }
        }
        final BillingResult r = owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        main.post(() -> l.onConsumeResponse(r, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        // Always answers OK but never marks the purchase, so isAcknowledged stays false, unlike
        // Play Billing, which records the acknowledgement.
        main.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }
}
