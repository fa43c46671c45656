/* Stand-in for a renamed Play services result binder (app.remote.TaskResultCallback): keeps the task source it completes. */
package app.remote;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskResultCallback extends Binder {
    public final TaskCompletionSource<?> source;
    public final int kind;

    public TaskResultCallback(TaskCompletionSource<?> source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
