/** Stand-in for an AdColony internal (renamed): the ad session manager (interstitials, containers); called members only. */
package app.callback;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import ads.webview.AdContainer;

public class AdSessionManager {
    public Object interstitials = new ConcurrentHashMap();
    public Object containers = new HashMap();

    public AdSessionManager() {
    }

    /** Also, under the same renamed name, a consentmanager CMP DI graph node built from its providers. */
    public AdSessionManager(Object a, Object b, Object c, Object d, Object e, Object f, Object g, int kind) {
    }

    public void logUnknownSession(String type, String sessionId) {
    }

    public void destroyContainer(AdContainer container) {
    }
}
