/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package helpers;

import android.app.Application;

import org.json.JSONObject;

public class SdkUtil {
    public static JSONObject getAppData(Application application) {
        JSONObject data = new JSONObject();
        try {
            data.put("app_namespace", application.getPackageName());
        } catch (Exception ignored) {
        }
        return data;
    }

    public static JSONObject buildMeta(Long timestamp) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("ts", timestamp == null ? System.currentTimeMillis() : timestamp);
        } catch (Exception ignored) {
        }
        return meta;
    }
}
