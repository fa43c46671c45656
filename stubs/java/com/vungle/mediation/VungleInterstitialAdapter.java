/** Stand-in for the Vungle interstitial/banner adapter of Google Mobile Ads mediation: called members only. */
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class VungleInterstitialAdapter {
    public MediationInterstitialListener mediationInterstitialListener;
}
