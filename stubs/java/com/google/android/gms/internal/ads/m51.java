/* Stand-in for a Google Mobile Ads internal (renamed m51, AAR-only): holds the file suffix (f) that SuffixFilter rejects. */
package com.google.android.gms.internal.ads;

import java.io.File;

public class m51 {
    public Object f;

    public void f(File file, String name) {
    }

    public Object d;
    public int b;
    public Object c;

    public void m(int a0) {
    }
}
