/* Stand-in for the Facebook Audience Network media view API (outside SDK, not rebuilt). */
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public interface MediaViewApi {
    void initialize(AdViewConstructorParams params, MediaView view);
}
