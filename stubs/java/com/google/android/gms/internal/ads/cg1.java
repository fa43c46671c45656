// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class cg1 {
    public com.google.android.gms.internal.ads.ph1 t;
    public Object L;
    public events.ListenerQueue o;
    public com.google.android.gms.internal.ads.m51 C;
}
