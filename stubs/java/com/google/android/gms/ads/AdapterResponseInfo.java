/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members AdMobImpl calls. Loads and shows nothing real. */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;
    private final long latencyMillis;

    public AdapterResponseInfo(String adSourceName, long latencyMillis) {
        this.adSourceName = adSourceName;
        this.latencyMillis = latencyMillis;
    }

    public String getAdSourceId() {
        return adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
