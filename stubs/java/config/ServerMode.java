/* Stand-in for the DMM Games SDK's renamed server mode (config.ServerMode, AAR-only): each mode and the config text that selects it. */
package config;

public enum ServerMode {
    DEFAULT("default"), RELEASE("release"), SANDBOX("sandbox");

    public final String value;

    ServerMode(String value) {
        this.value = value;
    }
}
