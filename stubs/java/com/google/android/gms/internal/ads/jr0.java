// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class jr0 {
    public com.google.android.gms.internal.ads.n51 p;
    public com.google.android.gms.internal.ads.pr0 r;
    public com.google.android.gms.ads.internal.client.zzea e;
    public android.os.Bundle i() { return null; }
    public Object b() { return null; }
}
