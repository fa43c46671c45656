/*
 * Page-finished handler whose behaviour is fixed by type at construction. Type 0 finishes normally
 * and then, unless the owner is a child session, sends a success message carrying the module id.
 * Any other type runs a kind-8 bridge action before the parent's page-finished handling.
 */
package ads.webview;

import actions.BridgeAction;
import android.webkit.WebView;

import json.JsonUtil2;

public class TypedPageEventClient extends CompatWebViewClient {
    public final BridgeSession owner;
    public final int type;

    public TypedPageEventClient(BridgeSession bridgeSession, int type) {
        super(bridgeSession);
        this.type = type;
        this.owner = bridgeSession;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, url);
                // Type 0 requires the owner to be a ModuleSession, and other types require an
                // ExtendedSession. Any other owner makes the cast throw ClassCastException.
                ModuleSession executer = (ModuleSession) this.owner;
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
                BridgeAction action = new BridgeAction((ExtendedSession) this.owner, 8);
                action.execute();
                super.onPageFinished(webView, url);
                return;
        }
    }
}
