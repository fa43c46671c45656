// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.measurement;

public class w9_2 {
    public static com.google.android.gms.internal.ads.hx0 c;
}
