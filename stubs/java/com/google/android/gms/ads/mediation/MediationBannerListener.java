/** Stand-in for Google Mobile Ads' mediation MediationBannerListener. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationBannerListener {
    void onAdFailedToLoad(Object adapter, AdError error);
}
