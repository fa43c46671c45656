/* Stand-in for kotlinx-serialization's JSON builder under its renamed name (serialization.JsonOptions): the two options that are set. */
package serialization;

public class JsonOptions {
    private boolean prettyPrint;
    private boolean ignoreUnknownKeys;

    public boolean getPrettyPrint() {
        return prettyPrint;
    }

    public void setPrettyPrint(boolean value) {
        prettyPrint = value;
    }

    public boolean getIgnoreUnknownKeys() {
        return ignoreUnknownKeys;
    }

    public void setIgnoreUnknownKeys(boolean value) {
        ignoreUnknownKeys = value;
    }
}
