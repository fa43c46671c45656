/* Stand-in for a renamed library Runnable (com.google.android.gms.internal.play_billing.z0_2): the (target, flag, future, kind) form androidx.lifecycle.z_2 kind 2 builds; unreached, so it does nothing. */
package com.google.android.gms.internal.play_billing;

public class z0_2 implements Runnable {
    public z0_2(Object target, boolean flag, Object future, int kind) {
    }

    @Override
    public void run() {
    }
}
