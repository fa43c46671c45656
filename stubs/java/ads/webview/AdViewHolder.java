/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdViewHolder, outside SDK, not rebuilt): a banner request's zone and listener; called members only. */
package ads.webview;

public class AdViewHolder {
    public String zoneId;

    public void notifyRequestNotFilled(Object request) {
    }
}
