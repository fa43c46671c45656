/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdSession, outside SDK, not rebuilt): an ad view session; called members only. */
package ads.webview;

public class AdSession {
    public String sessionId;
    public Object adView;
    public Object listener;
}
