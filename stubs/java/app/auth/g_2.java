/*
 * Stand-in for the Play Games SDK's call runner under its renamed name (AAR-only): the current
 * player (q_2) of the device's test account, or a new server auth code (t_2), once signed in.
 */
package app.auth;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

import q8.h_2;

public class g_2 {
    private final n_2 client;

    public g_2(n_2 client) {
        this.client = client;
    }

    public Task a(Object request) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        if (!n_2.isSignedIn()) {
            source.setException(new IllegalStateException("player is not signed in"));
        } else if (request instanceof t_2) {
            source.setResult(UUID.randomUUID().toString().replace("-", ""));
        } else {
            Object app = client.a;
            String id = app instanceof Application ? Integer.toHexString(((Application) app).getPackageName().hashCode()) : "0";
            source.setResult(new h_2("g" + id, "Play Games Player"));
        }
        return source.getTask();
    }
}
