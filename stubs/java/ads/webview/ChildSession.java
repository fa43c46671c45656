/** Stand-in for an AdColony SDK internal (renamed ads.webview.ChildSession, outside SDK, not rebuilt): a child module session. */
package ads.webview;

public class ChildSession extends ModuleSession {
}
