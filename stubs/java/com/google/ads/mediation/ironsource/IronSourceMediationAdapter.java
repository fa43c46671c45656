// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.ads.mediation.ironsource;

public class IronSourceMediationAdapter {
    public com.google.android.gms.ads.mediation.MediationRewardedAdCallback b;
}
