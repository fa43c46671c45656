/* Stand-in for the Facebook Audience Network dynamic loader (outside SDK, not rebuilt). */
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.internal.api.MediaViewApi;

public interface DynamicLoader {
    MediaViewApi createMediaViewApi();
}
