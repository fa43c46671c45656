// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.ads.mediation;

public class MediationRewardedAdCallback {
    public Object onAdFailedToShow(Object a0) { return null; }
    public void onUserEarnedReward() {  }

    public void onVideoComplete() {  }

    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {  }
}
