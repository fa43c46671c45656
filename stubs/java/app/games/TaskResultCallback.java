/* Stand-in for the renamed Play Games services callback binder that completes a task source when the service answers. */
package app.games;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskResultCallback extends Binder {
    public final TaskCompletionSource source;
    public final int kind;

    public TaskResultCallback(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
