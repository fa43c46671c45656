/* Stand-in for the AppLovin MAX SDK's native ad view (AAR-only): b is its renamed click hook that auth.callbacks.ClickHandler kind 2 calls; no ad is shown here, so it does nothing. */
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
