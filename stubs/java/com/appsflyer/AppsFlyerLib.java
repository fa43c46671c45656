/* Stand-in for the AppsFlyer SDK: only the members AppsflyerImplAd calls. Sends nothing; attribution comes from the install referrer it is handed (field referrer), an empty one meaning organic. */
package com.appsflyer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps settings, logged events and ad revenue in memory and sends nothing, unlike the AppsFlyer
 * SDK, which reports them to its servers.
 */
public class AppsFlyerLib {
    private static AppsFlyerLib instance;

    /** The install referrer as the store hands it over (a query string, e.g. "campaign=x&deep_link_sub1=y"). */
    public String referrer = "";
    /** Events logged (name, then values), revenue logged, in order. */
    public final List<String> events = new ArrayList<>();
    public final List<Map<String, Object>> eventValues = new ArrayList<>();
    public final List<AFAdRevenueData> adRevenues = new ArrayList<>();
    public Map<String, Object> additionalData = new HashMap<>();
    public String customerUserId;
    public String oneLinkId;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private String uid;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    /**
     * This and the next three setters have empty bodies, so the log level and collection flags
     * have no effect here, unlike in the real SDK.
     */
    public void setLogLevel(AFLogger.LogLevel level) {
    }

    public void setDebugLog(boolean debug) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void setCollectOaid(boolean collect) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /** Reports the conversion data of the referrer, and a deferred deep link when it carries one. */
    public void start(Context context) {
        // Conversion data comes only from the referrer field: a campaign key makes it non-organic,
        // and a deep_link_value or deep_link_sub1 key makes a deferred deep link.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (devKey == null || devKey.isEmpty()) {
                if (conversionListener != null) {
                    conversionListener.onConversionDataFail("devKey is empty");
                }
                return;
            }
            Map<String, String> values = parse(referrer);
            Map<String, Object> conversion = new LinkedHashMap<>(values);
            conversion.put("af_status", values.containsKey("campaign") ? "Non-organic" : "Organic");
            conversion.put("is_first_launch", true);
            if (conversionListener != null) {
                conversionListener.onConversionDataSuccess(conversion);
            }
            if (deepLinkListener != null) {
                boolean found = values.containsKey("deep_link_value") || values.containsKey("deep_link_sub1");
                deepLinkListener.onDeepLinking(found ? new DeepLinkResult(new DeepLink(values, true), null)
                        : new DeepLinkResult(null, null));
            }
        });
    }

    static Map<String, String> parse(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            Uri uri = Uri.parse("x://r?" + query);
            for (String key : uri.getQueryParameterNames()) {
                values.put(key, uri.getQueryParameter(key));
            }
        }
        return values;
    }

    public void setAdditionalData(Map<String, Object> data) {
        additionalData = new HashMap<>(data);
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        events.add(eventName);
        eventValues.add(values);
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        adRevenues.add(data);
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
        }
        return uid;
    }
}
