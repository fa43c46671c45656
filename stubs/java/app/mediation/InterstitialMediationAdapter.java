/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.mediation;

public class InterstitialMediationAdapter {
    public AdCallback adCallback;

    /** The mediation interstitial callback the adapter reports to. */
    public static class AdCallback {
        public void reportAdClicked() {
        }

        public void onAdClosed() {
        }

        public void onAdOpened() {
        }

        public void reportAdImpression() {
        }
    }
}
