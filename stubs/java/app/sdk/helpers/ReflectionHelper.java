// Stand-in for the attribution library's renamed optional plug-in loader (an outside SDK, not
// rebuilt): no IMEI, OAID or signature plug-in is present, so it adds nothing.
package app.sdk.helpers;

import android.content.Context;

import java.util.Map;

public final class ReflectionHelper {
    public static Map<String, String> loadImeiParameters(Context context, SdkLogger logger) {
        return null;
    }

    public static Map<String, String> loadOaidParameters(Context context, SdkLogger logger) {
        return null;
    }

    public static void signRequest(Map parameters, String kind, String clientSdk, Context context, SdkLogger logger) {
    }
}
