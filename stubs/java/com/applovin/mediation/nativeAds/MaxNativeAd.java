/* Stand-in for the AppLovin MAX SDK's native ad (AAR-only): only passed to MaxNativeAdView.b by auth.callbacks.ClickHandler kind 2. */
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
