// Stand-in for the attribution library's renamed handler tasks (an outside SDK, not rebuilt): 0 builds
// the state (and tracks a deeplink kept before init), 5 is a resume (the first one sends the install
// session), 7 a pause.
package app.sdk.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.webview.DeferredTask;

/**
 * Runs one handler step, picked by kind, on the handler's executor. Any kind other than 0 or 5
 * only calls updateState, not just 7.
 */
public class ActivityHandlerTask implements Runnable {
    private final ActivityHandler handler;
    private final int kind;

    public ActivityHandlerTask(ActivityHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityHandler h = handler;
        long now = System.currentTimeMillis();
        if (kind == 0) {
            Context context = (Context) h.adjustConfig.context;
            h.trackerConfig = h.adjustConfig;
            h.deviceInfo = new DeviceInfo(context);
            h.activityState = new ActivityState();
            h.sessionParameters = new SessionParameters();
            h.packageHandler = new PackageHandler(h);
            h.clickHandler = new SdkClickHandler(h);
            if (h.adjustConfig.preLaunchActions instanceof List) {
                for (Object action : (List<?>) h.adjustConfig.preLaunchActions) {
                    SessionCallbackParameter parameter = (SessionCallbackParameter) action;
                    h.executor.submit(new ads.webview.ParameterTask(12, h, parameter.key, parameter.value, false));
                }
            }
            SharedPreferences prefs = new com.facebook.k_2(context).a;
            String deeplink = prefs.getString("deeplink_url", null);
            if (deeplink != null) {
                long clickTime = prefs.getLong("deeplink_click_time", now);
                prefs.edit().remove("deeplink_url").remove("deeplink_click_time").apply();
                h.executor.submit(new DeferredTask(h, Uri.parse(deeplink), clickTime, 4));
            }
        } else if (kind == 5) {
            h.internalState.activityResumed = true;
            // Only the very first resume sends a package. Unlike the library, this stub starts no
            // new session or subsession on later resumes.
            if (h.activityState.sessionCount == 0 && h.isEnabled()) {
                h.activityState.sessionCount = 1;
                h.updateState(now);
                // The library's session package also carries device and OS fields. This one holds
                // only token, environment, uuid, package name, count, creation time and callback
                // parameters.
                PackageBuilder builder = new PackageBuilder(h.trackerConfig, h.deviceInfo, h.activityState, h.sessionParameters, now);
                ActivityPackage session = builder.createActivityPackage(ActivityKind.SESSION);
                session.path = "/session";
                Map<String, String> parameters = new HashMap<>();
                PackageBuilder.addString("app_token", (String) h.trackerConfig.appToken, parameters);
                PackageBuilder.addString("environment", (String) h.trackerConfig.environment, parameters);
                PackageBuilder.addString("android_uuid", h.activityState.uuid, parameters);
                PackageBuilder.addString("package_name", h.deviceInfo.packageName, parameters);
                PackageBuilder.addInt(1, "session_count", parameters);
                PackageBuilder.addDate(now, "created_at", parameters);
                PackageBuilder.addMapJson("callback_params", parameters, h.sessionParameters.callbackParameters);
                session.parameters = parameters;
                h.packageHandler.addPackage(session);
                h.packageHandler.sendPackages();
            }
        } else {
            h.updateState(now);
        }
    }
}
