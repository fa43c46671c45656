/** Stand-in for a renamed Vungle mediation adapter internal (interstitial loader): called members only. */
package mediation;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class InterstitialAdLoader {
    public MediationAdLoadCallback loadCallback;
}
