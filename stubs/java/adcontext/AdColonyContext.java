/* Stand-in for the AdColony SDK's global context (renamed adcontext.AdColonyContext, outside SDK, not rebuilt): what androidx.lifecycle.z_2 kinds 5-7, 11, 12, 17 read; no AdColony runs here, so there is no current context and nothing is active. */
package adcontext;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class AdColonyContext {
    public static Context currentContext;
    private static final AdColonyContext INSTANCE = new AdColonyContext();

    public final Watchdog heartbeatWatchdog = new Watchdog();
    public final HashMap<Integer, Object> modules = new HashMap<>();
    public final ModuleRegistry moduleRegistry = new ModuleRegistry();
    public long heartbeatInterval;
    private final SessionManager sessionManager = new SessionManager();
    private final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public static AdColonyContext instance() {
        return INSTANCE;
    }

    public static boolean hasContext() {
        return currentContext != null;
    }

    public static boolean isActive() {
        return false;
    }

    public SessionManager sessionManager() {
        return sessionManager;
    }

    public ListenerRegistry listenerRegistry() {
        return listenerRegistry;
    }

    /** Controller heartbeat watchdog. */
    public static class Watchdog {
        public boolean expired;

        public void extend(long millis) {
        }
    }

    /** Ad sessions by id. */
    public static class SessionManager {
        public final Object lock = new Object();
        public final HashMap<String, Object> sessions = new HashMap<>();

        public void removeAdView(Object adView) {
        }
    }

    /** Message listeners by message name. */
    public static class ListenerRegistry {
        public final HashMap<String, ArrayList<Object>> listeners = new HashMap<>();
    }

    /** Loaded JavaScript modules. */
    public static class ModuleRegistry {
        public void removeModule(int moduleId) {
        }
    }
}
