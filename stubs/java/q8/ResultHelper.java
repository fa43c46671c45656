/** Stand-in for a renamed Play services internal (q8.ResultHelper): fails a task source after a security error. */
package q8;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultHelper {
    private ResultHelper() {
    }

    public static void fail(TaskCompletionSource source) {
        source.trySetException(new SecurityException("Google Play services refused the call"));
    }
}
