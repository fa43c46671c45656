/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.registry;

public class AdColonyRegistry {
    private static final AdColonyRegistry INSTANCE = new AdColonyRegistry();

    public static AdColonyRegistry instance() {
        return INSTANCE;
    }

    public SessionManager sessionManager() {
        return new SessionManager();
    }

    public Logger logger() {
        return new Logger();
    }

    /** The ad session manager. */
    public static class SessionManager {
        public Object sessions = new java.util.concurrent.ConcurrentHashMap<Object, Object>();
    }

    /** The SDK logger. */
    public static class Logger {
        public void log(int level, int channel, String message, boolean flag) {
        }
    }
}
