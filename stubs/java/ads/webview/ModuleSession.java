/** Stand-in for an AdColony SDK internal (renamed ads.webview.ModuleSession, outside SDK, not rebuilt): a module web view session; plain. */
package ads.webview;

public class ModuleSession extends BridgeSession {
    public int getModuleId() {
        return 0;
    }

    public ServiceRequest getMessage() {
        return null;
    }
}
