/* Stand-in for the Google Mobile Ads SDK (AdMob): only the members AdMobImpl calls. Loads and shows nothing real. */
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;
    private final AdapterResponseInfo loaded;

    public ResponseInfo(String responseId, AdapterResponseInfo loaded) {
        this.responseId = responseId;
        this.loaded = loaded;
    }

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    public String getMediationAdapterClassName() {
        return loaded.getAdSourceName();
    }
}
