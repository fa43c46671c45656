/** Stand-in for a renamed Play services internal (r8.SourceCallback): the binder callback that completes a task source; plain. */
package r8;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class SourceCallback extends Binder {
    public final TaskCompletionSource source;
    public final int kind;

    public SourceCallback(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
