/** Stand-in for a renamed AdColony internal (the ad session registry); plain. */
package adsession;

public final class AdSessionRegistry {
    private AdSessionRegistry() {
    }

    public static void handleRedirect(String adSessionId) {
    }

    public static void clearSession(String adSessionId) {
    }
}
