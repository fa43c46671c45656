/* Stand-in for an AdColony SDK internal (renamed ads.webview.ListenerEntry, outside SDK, not rebuilt): one registered message listener. */
package ads.webview;

public class ListenerEntry {
}
