/*
 * Stand-in for the Facebook SDK's renamed app-events sender (facebook.events.AppEventLogger): it
 * builds the request bundle with EventBundleBuilder and logs it; nothing is sent to a server.
 * resolveService looks for the store's billing service, cached in cachedEnabled by its caller.
 */
package facebook.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEvent;

import java.util.List;

public final class AppEventLogger {
    public static Boolean cachedEnabled;

    private AppEventLogger() {
    }

    public static Object resolveService(Context context) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        return context.getPackageManager().resolveService(intent, 0);
    }

    public static void logEvents(EventType type, String applicationId, List<AppEvent> events) {
        Bundle bundle = EventBundleBuilder.buildEventBundle(type, applicationId, events);
        if (bundle != null) {
            Log.d("AppEventLogger", String.valueOf(bundle));
        }
    }
}
