/* Stand-in for Pangle's BiddingTokenCallback (AAR-only). */
package com.bytedance.sdk.openadsdk.api.init;

public interface BiddingTokenCallback {
    void onBiddingTokenCollected(String token);
}
