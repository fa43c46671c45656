/** Stand-in for an AdColony internal (renamed): the SDK's global context; plain: AdColony is never configured here. */
package colony;

import android.content.Context;

import ads.webview.AdColonyInstance;
import ads.webview.ContainerMessageHandler;

public final class AdColonyContext {
    public static Context appContext;

    private AdColonyContext() {
    }

    public static AdColonyInstance getInstance() {
        return new AdColonyInstance();
    }

    public static boolean isConfigured() {
        return false;
    }

    public static void addHandler(String type, ContainerMessageHandler handler) {
    }
}
