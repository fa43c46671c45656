/** Stand-in for Google Mobile Ads' mediation MediationAdLoadCallback. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback {
    void onFailure(AdError error);
}
