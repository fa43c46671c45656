/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members AdMobImpl calls. Loads and shows nothing real. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> map;

    public InitializationStatus(Map<String, AdapterStatus> map) {
        this.map = map;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return map;
    }
}
