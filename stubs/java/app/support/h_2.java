/* Stand-in for a renamed internal of Firebase Remote Config / FirebaseApp: only the members FrieBaseImplAd uses. There is no config server: fetch finds nothing new and the caches stay empty. */
package app.support;

import java.util.HashMap;
import java.util.Map;

/** FirebaseApp: b() the default app, a() its liveness check, d its component container. */
public class h_2 {
    private static h_2 defaultApp;

    public final Components d = new Components();

    public static synchronized h_2 b() {
        if (defaultApp == null) {
            defaultApp = new h_2();
        }
        return defaultApp;
    }

    public void a() {
    }

    public static class Components {
        private final Map<Class<?>, Object> instances = new HashMap<>();

        public synchronized Object a(Class<?> type) {
            Object instance = instances.get(type);
            if (instance == null) {
                try {
                    java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    instance = ctor.newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException("no component " + type, e);
                }
                instances.put(type, instance);
            }
            return instance;
        }
    }
}
