/* Stand-in for the Facebook Audience Network loader factory (outside SDK, not rebuilt): no ads SDK is loaded here. */
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

public class DynamicLoaderFactory {
    public static DynamicLoader makeLoader(Context context) {
        return null;
    }
}
