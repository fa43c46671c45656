/** Stand-in for a renamed Vungle mediation adapter internal (the active-ad manager): plain. */
package manager;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void removeActiveAd(String placementId, Object adHolder) {
    }

    public void releaseBanner(String placementId, Object adHolder) {
    }
}
