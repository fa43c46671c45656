/** Stand-in for Google Mobile Ads' RTB SignalCallbacks. */
package com.google.android.gms.ads.mediation.rtb;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(String signal);

    void onFailure(AdError error);
}
