// Stand-in for the attribution library's renamed package builder (an outside SDK, not rebuilt): the
// parameter helpers the event task calls, and click packages for deeplinks and referrers.
package app.sdk.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import config.TrackerConfig;

/**
 * The add helpers put a key only for non-null, non-empty or non-negative input, so missing data
 * leaves its key out.
 */
public class PackageBuilder extends ClickBuilder {
    public static SdkLogger logger = LoggerFactory.getLogger();
    private final TrackerConfig config;
    private final DeviceInfo deviceInfo;
    private final SessionParameters sessionParameters;
    private final long createdAt;
    public ActivityStateSnapshot activityState;
    public Map<String, String> extraParameters;
    public Attribution attribution;
    public String reftag;
    public String referrer;
    public String rawReferrer;
    public long clickTimeInMilliseconds = -1;

    public PackageBuilder(TrackerConfig config, DeviceInfo deviceInfo, ActivityState activityState,
            SessionParameters sessionParameters, long createdAt) {
        this.config = config;
        this.deviceInfo = deviceInfo;
        this.activityState = activityState;
        this.sessionParameters = sessionParameters;
        this.createdAt = createdAt;
    }

    /**
     * Returns an empty package with no parameters, whereas the library fills in the default device
     * and session parameters here.
     */
    public ActivityPackage createActivityPackage(ActivityKind kind) {
        return new ActivityPackage(kind);
    }

    /** A click package for a deeplink ("deeplink") or an install referrer ("reftag"). */
    public ActivityPackage buildClickPackage(String source) {
        // Adds no device or OS fields beyond android_id and package_name, unlike the library's
        // click packages.
        ClickPackage click = new ClickPackage();
        Map<String, String> parameters = new HashMap<>();
        addString("source", source, parameters);
        addString("deeplink", deeplink, parameters);
        addString("referrer", referrer, parameters);
        addString("raw_referrer", rawReferrer, parameters);
        addString("reftag", reftag, parameters);
        // Uses the deeplink click time when it is positive, else clickTimeInMilliseconds. At the
        // default of -1, addDate writes no click_time.
        addDate(clickTime > 0 ? clickTime : clickTimeInMilliseconds, "click_time", parameters);
        addMapJson("params", parameters, extraParameters);
        if (attribution != null) {
            addString("tracker", attribution.trackerName, parameters);
            addString("campaign", attribution.campaign, parameters);
            addString("adgroup", attribution.adgroup, parameters);
            addString("creative", attribution.creative, parameters);
        }
        if (sessionParameters != null) {
            addMapJson("callback_params", parameters, sessionParameters.callbackParameters);
        }
        if (config != null) {
            addString("app_token", (String) config.appToken, parameters);
            addString("environment", (String) config.environment, parameters);
        }
        if (activityState != null) {
            addString("android_uuid", activityState.uuid, parameters);
        }
        if (deviceInfo != null) {
            addString("android_id", deviceInfo.androidId, parameters);
            addString("package_name", deviceInfo.packageName, parameters);
        }
        addDate(createdAt, "created_at", parameters);
        click.suffix = " " + source;
        click.parameters = parameters;
        return click;
    }

    @Override
    public ClickPackage build(String source) {
        return (ClickPackage) buildClickPackage(source);
    }

    public static void addString(String key, String value, Map parameters) {
        if (value != null && value.length() > 0) {
            parameters.put(key, value);
        }
    }

    public static void addBoolean(Map parameters, String key, Boolean value) {
        if (value != null) {
            parameters.put(key, value ? "1" : "0");
        }
    }

    public static void addInt(long value, String key, Map parameters) {
        if (value >= 0) {
            parameters.put(key, Long.toString(value));
        }
    }

    public static void addDate(long millis, String key, Map parameters) {
        if (millis >= 0) {
            parameters.put(key, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", Locale.US).format(new Date(millis)));
        }
    }

    public static void addDuration(long millis, String key, Map parameters) {
        if (millis >= 0) {
            parameters.put(key, Long.toString((millis + 500) / 1000));
        }
    }

    public static void addMapJson(String key, Map parameters, Map value) {
        if (value != null && !value.isEmpty()) {
            parameters.put(key, new JSONObject(value).toString());
        }
    }

    public static void finalizeParameters(Map parameters) {
    }
}
