/** Stand-in for a renamed mediation-adapter internal (app-open ad loader); plain. */
package appopen;

import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

public class AppOpenAdLoader {
    public MediationAppOpenAdCallback adCallback;
}
