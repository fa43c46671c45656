/*
 * Stand-in for the Play Games SDK's sign-in client under its renamed name (AAR-only). It shows no
 * Play Games screen: the device's test player is signed out until a sign-in, which it accepts.
 */
package app.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

import q8.a_2;

public class n_2 {
    private static volatile boolean signedIn;

    public final Object a;
    public final AtomicReference<TaskCompletionSource<Object>> d = new AtomicReference<>(new TaskCompletionSource<>());

    n_2(Object application) {
        this.a = application;
    }

    /** Reads whether the player is signed in, into the given task. */
    public static Task a(Object application, TaskCompletionSource source) {
        source.trySetResult(new a_2(signedIn));
        return source.getTask();
    }

    /** Signs the player in. */
    public static Task b(g_2 caller) {
        signedIn = true;
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setResult(new a_2(true));
        return source.getTask();
    }

    static boolean isSignedIn() {
        return signedIn;
    }
}
