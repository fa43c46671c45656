/** Stand-in for an AdColony internal (renamed): an OM viewability session; called members only. */
package ads.webview;

public class ViewabilitySession {
    public int sessionType;
    public String sessionId;
}
