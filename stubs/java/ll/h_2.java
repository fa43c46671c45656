/** Stand-in for a consentmanager CMP SDK internal (renamed): the consent-layer web view. */
package ll;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface;

public class h_2 extends WebView {
    public h_2(Context context) {
        super(context);
    }

    public void setServiceEnabled(boolean enabled) {
    }

    public void initialize(CmpLayerAppEventListenerInterface listener, String url, fl.c_2 useCase) {
    }

    public void addToParent(ViewGroup parent) {
    }

    public void onDestroy() {
    }
}
