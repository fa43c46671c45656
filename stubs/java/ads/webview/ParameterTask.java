// Stand-in for the attribution library's renamed multi-kind task (an outside SDK, not rebuilt): 12 adds
// a session callback parameter, 13 opens a deferred deeplink; other kinds (24: measurement metadata)
// do nothing here.
package ads.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.sdk.helpers.TrackingHandler;

public class ParameterTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object first;
    private final Object second;

    public ParameterTask(int kind, Object target, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 12) {
            TrackingHandler handler = (TrackingHandler) target;
            String key = (String) first;
            String value = (String) second;
            if (key == null || key.isEmpty() || value == null || value.isEmpty()) {
                handler.logger.error("Session callback parameter key and value must not be empty");
                return;
            }
            handler.sessionParameters.callbackParameters.put(key, value);
        } else if (kind == 13) {
            TrackingHandler handler = (TrackingHandler) target;
            try {
                ((Context) handler.trackerConfig.context).startActivity((Intent) second);
            } catch (ActivityNotFoundException e) {
                handler.logger.error("Unable to open deferred deep link (%s)", first);
            }
        }
    }
}
