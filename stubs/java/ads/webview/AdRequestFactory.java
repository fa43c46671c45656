/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdRequestFactory, outside SDK, not rebuilt): builds the zone's ad request; called members only. */
package ads.webview;

public class AdRequestFactory {
    public static AdRequestFactory create(String zoneId) {
        return new AdRequestFactory();
    }

    public Object signalHandler;
}
