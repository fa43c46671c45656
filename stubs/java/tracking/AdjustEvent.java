// Stand-in for the attribution library's renamed event (an outside SDK, not rebuilt).
package tracking;

import java.util.LinkedHashMap;

import app.sdk.helpers.TrackedEvent;

public class AdjustEvent extends TrackedEvent {
    public static AdjustLogger logger = LoggerFactory.getLogger();

    public void setRevenue(String currency, double revenue) {
        this.currency = currency;
        this.revenue = revenue;
    }

    public void addCallbackParameter(String key, String value) {
        if (callbackParameters == null) {
            callbackParameters = new LinkedHashMap<>();
        }
        callbackParameters.put(key, value);
    }
}
