/* Stand-in for the DMM Games SDK's renamed environment (config.Environment2, AAR-only): each environment and the config text that selects it. */
package config;

public enum Environment2 {
    DEFAULT("default");

    public final String value;

    Environment2(String value) {
        this.value = value;
    }
}
