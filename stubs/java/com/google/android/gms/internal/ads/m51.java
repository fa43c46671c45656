/* Stand-in for a Google Mobile Ads internal (renamed m51, AAR-only): holds the file suffix (f) that SuffixFilter rejects. */
package com.google.android.gms.internal.ads;

public class m51 {
    public String f;
}
