/** Stand-in for a Google Play services internal (renamed q_2): an executor posting to a handler. */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.Executor;

public class q_2 implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
