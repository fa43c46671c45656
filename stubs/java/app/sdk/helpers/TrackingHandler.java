// Stand-in for the attribution library's renamed handler as the event task sees it (an outside SDK,
// not rebuilt).
package app.sdk.helpers;

import org.json.JSONObject;

import config.TrackerConfig;

public class TrackingHandler extends DeeplinkProcessor {
    public TrackerConfig trackerConfig;
    public PackageHandler packageHandler;
    public String adid;
    public Attribution attribution;

    /** Ready once the first task has built the state; not while offline. */
    public boolean isReady() {
        return activityState != null && !internalState.offline;
    }

    public void updateState(long now) {
        activityState.lastInterval = now - activityState.lastActivity;
        activityState.lastActivity = now;
    }

    public void onEventTracked() {
    }

    public static void onEarlyEvent(TrackingHandler handler) {
        handler.logger.debug("Early event tracked");
    }

    public void applyResponseData(JSONObject response) {
        String value = response == null ? null : response.optString("adid", null);
        if (value != null) {
            adid = value;
        }
    }

    public void applyAttribution(AttributionData data) {
        if (data != null) {
            attribution = data;
            logger.info("Attribution: tracker %s, campaign %s", data.trackerName, data.campaign);
        }
    }
}
