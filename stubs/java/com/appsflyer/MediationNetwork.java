/* Stand-in for the AppsFlyer SDK: only the members AppsflyerImplAd calls. Sends nothing; attribution comes from the install referrer it is handed (field referrer), an empty one meaning organic. */
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB, IRONSOURCE, APPLOVIN_MAX, UNITY, CUSTOM_MEDIATION
}
