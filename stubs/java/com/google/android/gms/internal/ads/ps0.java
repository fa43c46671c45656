/* Stand-in for a Google Mobile Ads internal (renamed ps0, AAR-only): a native bridge session; a() is its WebView, b its bridge. */
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class ps0 {
    public Object b;

    public WebView a() {
        return null;
    }
}
