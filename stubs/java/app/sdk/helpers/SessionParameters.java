// Stand-in for the attribution library's renamed session parameters (an outside SDK, not rebuilt).
package app.sdk.helpers;

import java.util.LinkedHashMap;
import java.util.Map;

public class SessionParameters {
    public Map<String, String> callbackParameters = new LinkedHashMap<>();
    public Map<String, String> partnerParameters;
}
