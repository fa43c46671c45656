/*
 * Pairs a DelegatingHandler client with the TaskCompletionSource meant to receive its result. Both
 * references are stored exactly as given, with no null checks.
 */
package app.auth;

import app.bridge.DelegatingHandler;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ClientTask {
    public final DelegatingHandler client;
    public final TaskCompletionSource completionSource;

    public ClientTask(DelegatingHandler client, TaskCompletionSource completionSource) {
        this.client = client;
        this.completionSource = completionSource;
    }
}
