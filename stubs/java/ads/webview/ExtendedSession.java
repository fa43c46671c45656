/** Stand-in for an AdColony SDK internal (renamed ads.webview.ExtendedSession, outside SDK, not rebuilt): a web view session with extra page actions. */
package ads.webview;

public class ExtendedSession extends BridgeSession {
}
