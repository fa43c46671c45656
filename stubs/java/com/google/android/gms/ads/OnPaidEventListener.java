/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members AdMobImpl calls. Loads and shows nothing real. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
