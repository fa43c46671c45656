/* Stand-in for Google Play Billing (com.android.billingclient.api): called members only. */
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> list);
}
