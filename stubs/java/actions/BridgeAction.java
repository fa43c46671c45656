/** Stand-in for an AdColony SDK internal (renamed actions.BridgeAction, outside SDK, not rebuilt): a page action of a web view session, by kind; plain. */
package actions;

import ads.webview.BridgeSession;

public class BridgeAction {
    public BridgeAction(BridgeSession session, int kind) {
    }

    public void handleUrl(String url) {
    }

    public void execute() {
    }
}
