// Stand-in for the attribution library's renamed device helpers (an outside SDK, not rebuilt).
package app.sdk.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only mergeParameters and getConnectivityType compute anything here. The library reads network
 * type, carrier codes and Fire ids from the system, but this stub returns -1 or null for them.
 */
public final class DeviceUtils {
    /** Session parameters first, then the event's, which win on the same key. */
    public static Map<String, String> mergeParameters(String label, Map<String, String> session, Map<String, String> event) {
        if (session == null && event == null) {
            return null;
        }
        Map<String, String> merged = new LinkedHashMap<>();
        if (session != null) {
            merged.putAll(session);
        }
        if (event != null) {
            merged.putAll(event);
        }
        return merged;
    }

    public static int getConnectivityType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static int getNetworkType(Context context) {
        return -1;
    }

    public static String getMcc(Context context) {
        return null;
    }

    public static String getMnc(Context context) {
        return null;
    }

    public static String getFireAdvertisingId(ContentResolver resolver) {
        return null;
    }

    public static Boolean getFireTrackingEnabled(ContentResolver resolver) {
        return null;
    }
}
