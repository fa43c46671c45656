/* Stand-in for a Google Mobile Ads internal (renamed zs0, AAR-only): a bridge holder built with no WebView. */
package com.google.android.gms.internal.ads;

public class zs0 {
    public final Object a;

    public zs0(Object webView) {
        this.a = webView;
    }
}
