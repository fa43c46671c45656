/** Stand-in for the Google Mobile Ads mediation app-open ad callback; plain: reports nowhere. */
package com.google.android.gms.ads.mediation;

public class MediationAppOpenAdCallback {
    public void reportAdClicked() {
    }

    public void reportAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
