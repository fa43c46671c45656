/** Stand-in for a renamed Play services internal (z8.CallbackStub): binder that completes a task; plain. */
package z8;

import android.os.Binder;
import com.google.android.gms.tasks.TaskCompletionSource;

public class CallbackStub extends Binder {
    public CallbackStub(TaskCompletionSource<?> source) {
    }
}
