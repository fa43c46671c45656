/** Stand-in for the Vungle adapter of Google Mobile Ads mediation: called members only, loads nothing. */
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.util.HashSet;

public class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";
    public static final HashSet<String> placementsInUse = new HashSet<>();
    public MediationAdLoadCallback mediationAdLoadCallback;
    public String placement;
}
