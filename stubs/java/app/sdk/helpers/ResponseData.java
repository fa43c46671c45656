// Stand-in for the attribution library's renamed server answer (an outside SDK, not rebuilt).
package app.sdk.helpers;

import android.net.Uri;

import org.json.JSONObject;

public class ResponseData {
    public JSONObject response;
    public AttributionData attribution;
    public Uri deeplink;

    public ResponseData(JSONObject response) {
        this.response = response;
        JSONObject json = response.optJSONObject("attribution");
        if (json != null) {
            attribution = new AttributionData(json);
            String link = json.optString("deeplink", null);
            deeplink = link == null ? null : Uri.parse(link);
        }
    }
}
