// Stand-in for the attribution library's renamed pre-init session parameter (an outside SDK, not
// rebuilt).
package app.sdk.helpers;

public class SessionCallbackParameter {
    public final String key;
    public final String value;

    public SessionCallbackParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
