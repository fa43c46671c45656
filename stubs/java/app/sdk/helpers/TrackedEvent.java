// Stand-in for the attribution library's renamed event as the event task reads it (an outside SDK,
// not rebuilt).
package app.sdk.helpers;

import java.util.Map;

public class TrackedEvent {
    public String eventToken;
    public String currency;
    public Double revenue;
    public Map<String, String> callbackParameters;
}
