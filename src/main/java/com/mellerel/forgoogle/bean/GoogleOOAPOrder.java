/*
 * Pairs a stored purchase with optional store details so the pair can travel to the order activity
 * as a Serializable intent extra.
 */
package com.mellerel.forgoogle.bean;

import java.io.Serializable;

/** A purchase made outside the game (OOAP) with its product's details. */
public class GoogleOOAPOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    private GooglePurchase purchase;
    /**
     * Stays null until setDetails runs; the order activity then shows the product id instead of
     * title and price.
     */
    private GoogleProductDetails details;

    public GoogleOOAPOrder(GooglePurchase purchase) {
        this.purchase = purchase;
    }

    public GooglePurchase getPurchase() {
        return purchase;
    }

    public GoogleProductDetails getDetails() {
        return details;
    }

    public void setDetails(GoogleProductDetails details) {
        this.details = details;
    }
}
