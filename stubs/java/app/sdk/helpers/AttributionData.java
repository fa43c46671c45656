// Stand-in for the attribution library's renamed attribution as a server answer gives it (an outside
// SDK, not rebuilt).
package app.sdk.helpers;

import org.json.JSONObject;

public class AttributionData extends Attribution {
    public AttributionData(JSONObject json) {
        trackerName = json.optString("tracker_name", null);
        campaign = json.optString("campaign", null);
        adgroup = json.optString("adgroup", null);
        creative = json.optString("creative", null);
    }
}
