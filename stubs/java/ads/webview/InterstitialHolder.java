/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package ads.webview;

public class InterstitialHolder {
    public int state;
    public String adSessionId;
    public String adId;
    public String zoneId;
    public String adRequestId;

    public listeners.InterstitialListener listener;

    public AdContainer container;
}
