/** Stand-in for an AdColony internal (renamed): looks up an ad zone by id; plain: knows no zones. */
package ads.webview;

public final class ZoneRegistry {
    private ZoneRegistry() {
    }

    public static Object lookup(String zoneId) {
        return null;
    }
}
