/* Stand-in for Firebase components' container under its renamed name (ads.webview.ComponentContainer, AAR-only): looks a component up by its qualifier. */
package ads.webview;

import java.util.HashMap;
import java.util.Map;

public class ComponentContainer {
    public final Map<Object, Object> components = new HashMap<>();

    public Object get(Object qualifier) {
        return components.get(qualifier);
    }
}
