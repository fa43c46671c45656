/* Stand-in for Firebase components' container under its renamed name (ads.webview.ComponentContainer, AAR-only): looks a component up by its qualifier. */
package ads.webview;

import java.util.HashMap;
import java.util.Map;

public class ComponentContainer {
    public final Map<Object, Object> components = new HashMap<>();

    public ComponentContainer() {
    }

    /** Also, under the same renamed name, a consentmanager CMP DI graph node built from its providers. */
    public ComponentContainer(Object a, Object b, Object c, Object d, Object e, int kind, boolean flag) {
    }

    public Object get(Object qualifier) {
        return components.get(qualifier);
    }

    public Object pendingEvents;
    public Object eventConfig;
    public Object handler;

    public String buildPayload(events.EventConfig config, java.util.ArrayList<?> list) {
        return null;
    }
}
