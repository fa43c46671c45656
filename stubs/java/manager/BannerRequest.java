/** Stand-in for a renamed Vungle mediation adapter internal (one banner request): called members only. */
package manager;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.vungle.mediation.VungleInterstitialAdapter;

public class BannerRequest {
    public AdManager manager;
    public String placementId;
    public Object adHolder;
    public boolean requested;
    public VungleInterstitialAdapter adapter;
    public MediationBannerListener bannerListener;
    public MediationAdLoadCallback loadCallback;
}
