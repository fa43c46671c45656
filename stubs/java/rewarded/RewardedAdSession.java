/** Stand-in for an AdColony internal (renamed): one rewarded-ad session of the mediation adapter (callback: the GMA rewarded callback). */
package rewarded;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

public class RewardedAdSession {
    public MediationRewardedAdCallback callback;
}
