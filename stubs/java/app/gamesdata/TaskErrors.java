/* Stand-in for a renamed Play Games services helper that fails a task on a security error. */
package app.gamesdata;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskErrors {
    private TaskErrors() {
    }

    public static void failOnSecurityError(TaskCompletionSource source) {
        source.trySetException(new SecurityException("Play Games services refused the call"));
    }
}
