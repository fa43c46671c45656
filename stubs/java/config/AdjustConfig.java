// Stand-in for the attribution library's renamed config (an outside SDK, not rebuilt): the same
// object as TrackerConfig, plus the session parameters added before initialisation.
package config;

public class AdjustConfig extends TrackerConfig {
    public Object preLaunchActions;

    public AdjustConfig(int kind) {
    }

    public boolean isValid() {
        return context != null && appToken instanceof String && ((String) appToken).length() > 0
                && ("sandbox".equals(environment) || "production".equals(environment));
    }
}
