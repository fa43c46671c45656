/** Stand-in for an AdColony internal (renamed): a pending controller session task; plain. */
package ads.webview;

public class SessionTask {
    public void finish() {
    }
}
