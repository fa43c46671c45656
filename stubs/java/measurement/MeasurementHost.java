/** Stand-in for a renamed Firebase measurement internal (the measurement host); plain: disabled. */
package measurement;

public class MeasurementHost {
    public Config config = new Config();

    public boolean isEnabled() {
        return false;
    }

    public SessionManager sessionManager() {
        return new SessionManager();
    }

    public static class Config {
        public boolean isEnabled(String appId, Object flag) {
            return false;
        }
    }

    public static class SessionManager {
        public void refresh() {
        }
    }
}
