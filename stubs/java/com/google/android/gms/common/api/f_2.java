/*
 * Stand-in for an obfuscated Google Play services API client. There is no Play services process
 * here, so a scheduled remote call fails.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class f_2 {
    public Task b(int kind, Object call) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(new UnsupportedOperationException("Google Play services is not available"));
        return source.getTask();
    }
}
