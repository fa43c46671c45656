/* Stand-in for the AppsFlyer SDK: only the members AppsflyerImplAd calls. Sends nothing; attribution comes from the install referrer it is handed (field referrer), an empty one meaning organic. */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
