/*
 * Holds one product's store listing as plain serializable fields, filled through setters. Only
 * price, title and description can be read back, and the order activity uses the title and price
 * to label a row.
 */
package com.mellerel.forgoogle.bean;

import java.io.Serializable;

public class GoogleProductDetails implements Serializable {
    /**
     * Fixed at 1 so serialized copies still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String originalJson;
    private String productId;
    private String type;
    private String price;
    /**
     * Price in micro-units of the currency, so 1990000 means 1.99.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String title;
    private String description;
    private String subscriptionPeriod;

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }
}
