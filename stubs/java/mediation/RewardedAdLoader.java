/** Stand-in for a renamed Vungle mediation adapter internal (rewarded loader): called members only. */
package mediation;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class RewardedAdLoader {
    public MediationAdLoadCallback loadCallback;
}
