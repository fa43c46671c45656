// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class a9_2 {
    public com.google.android.gms.internal.ads.g9_2 b;
}
