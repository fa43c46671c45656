/** Stand-in for a renamed Vungle mediation adapter internal (placement loader): called members only. */
package mediation;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class PlacementAdLoader {
    public String placementId;
    public Object adHolder;
    public MediationAdLoadCallback loadCallback;
}
