// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class vh_2 {
    public static ta_2 g(android.content.Context a0, String a1, String a2) { return null; }
}
