// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class kc {
    public android.content.Context a;
    public ta_2 h;
    public boolean l;
    public java.util.concurrent.ExecutorService b;
    public java.util.concurrent.Future<?> i;
}
