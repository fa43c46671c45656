/** Stand-in for a renamed library internal (app.sdk.helpers.HelperDispatcher): called members only, plain. */
package app.sdk.helpers;

public class HelperDispatcher {
    public Config config;

    public void prepare(Object value) {
    }

    public void apply(HelperOptions options) {
    }

    public static class Config {
        public Object context;
    }
}
