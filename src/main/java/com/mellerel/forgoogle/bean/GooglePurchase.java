/*
 * Holds one store purchase whose fields are set once in the constructor and are only read
 * afterwards. PluginBase.buildOOAPOrders fills it from a billing Purchase, and GoogleOOAPOrder
 * carries it to the order activity.
 */
package com.mellerel.forgoogle.bean;

import java.io.Serializable;

/** The fields of a store purchase that the order server needs, kept so an order can be passed on. */
public class GooglePurchase implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productId;
    private String originalJson;
    private String signature;
    private String purchaseToken;
    private String productType;
    /**
     * Milliseconds since the epoch, as the billing library reports purchase times.
     */
    private long purchaseTime;
    private String developerPayload;
    private String orderId;

    /**
     * The argument order matters because most arguments are Strings: productId, original JSON,
     * signature, token, type, time, payload, then order id. Swapping two of the strings still
     * compiles.
     */
    public GooglePurchase(String productId, String originalJson, String signature, String purchaseToken,
                          String productType, long purchaseTime, String developerPayload, String orderId) {
        this.productId = productId;
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.productType = productType;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductType() {
        return productType;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }
}
