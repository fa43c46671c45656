/* Stand-in for a Google Mobile Ads internal (renamed rs0, AAR-only): the WebView-backed native bridge session. */
package com.google.android.gms.internal.ads;

public class rs0 extends ps0 {
}
