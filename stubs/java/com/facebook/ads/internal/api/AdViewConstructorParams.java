/* Stand-in for the Facebook Audience Network view constructor parameters (outside SDK, not rebuilt): the context the view was made with. */
package com.facebook.ads.internal.api;

import android.content.Context;

public class AdViewConstructorParams {
    private final Context context;

    public AdViewConstructorParams(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
