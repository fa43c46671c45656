/** Stand-in for a renamed mediation-adapter internal (rewarded ad loader); plain. */
package rewarded;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

public class RewardedAdLoader {
    public MediationRewardedAdCallback adCallback;
}
