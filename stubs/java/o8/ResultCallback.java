/** Stand-in for a renamed Play services internal (o8.ResultCallback): binder that completes a task; plain. */
package o8;

import android.os.Binder;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultCallback extends Binder {
    public ResultCallback(TaskCompletionSource<?> source, int kind) {
    }
}
