// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.internal.ads;

public class kb0 implements com.google.android.gms.tasks.Continuation {
    public kb0(Object a0, int a1) {}
    public Object then(com.google.android.gms.tasks.Task a0) throws Exception { return null; }
}
