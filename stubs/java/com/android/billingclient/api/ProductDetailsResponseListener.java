/* Stand-in for Google Play Billing (com.android.billingclient.api): called members only. */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> list);
}
