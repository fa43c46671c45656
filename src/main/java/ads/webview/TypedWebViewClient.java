/*
 * Uses the same type switch as TypedPageEventClient, but it extends PageEventClient, so its parent
 * step also runs the kind-5 bridge action on the URL. Type 0 runs that action first and then sends
 * a success message with the module id unless the owner is a child session. Other types run the
 * kind-8 action before it.
 */
package ads.webview;

import actions.BridgeAction;
import android.webkit.WebView;

import json.JsonUtil2;

public class TypedWebViewClient extends PageEventClient {
    /**
     * The same session as the inherited owner, kept under its own name.
     */
    public final BridgeSession owner2;
    public final int type;

    public TypedWebViewClient(BridgeSession bridgeSession, int type) {
        super(bridgeSession);
        this.type = type;
        this.owner2 = bridgeSession;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, url);
                ModuleSession executer = (ModuleSession) this.owner2;
                if (!(executer instanceof ChildSession)) {
                    JsonMessage jsonObject = new JsonMessage();
                    JsonUtil2.putBoolean(jsonObject, "success", true);
                    JsonUtil2.putInt(executer.getModuleId(), jsonObject, "id");
                    ServiceRequest asiMessage = executer.getMessage();
                    if (asiMessage != null) {
                        asiMessage.withPayload(jsonObject).send();
                    }
                }
                return;
            default:
                BridgeAction action = new BridgeAction((ExtendedSession) this.owner2, 8);
                action.execute();
                super.onPageFinished(webView, url);
                return;
        }
    }
}
