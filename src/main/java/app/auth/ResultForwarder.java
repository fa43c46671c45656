/*
 * Forwards a finished task into a TaskCompletionSource, with behavior chosen by kind. The try-set
 * methods leave an already-completed source unchanged instead of throwing.
 */
package app.auth;

import app.common.Checks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultForwarder implements OnCompleteListener {
    public final int kind;
    public final TaskCompletionSource source;

    public ResultForwarder(TaskCompletionSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        String token;
        switch (this.kind) {
            // Kind 0 passes the result or the exception through unchanged, logging failures first.
            case 0:
                if (task.isSuccessful()) {
                    this.source.trySetResult(task.getResult());
                    return;
                } else {
                    Exception exception = task.getException();
                    AppLogger.logException(exception);
                    this.source.trySetException(exception);
                    return;
                }
            // Any other kind expects an AuthResult and wraps its token with Status.g in a
            // RunTokenResult. A d_2 failure becomes a RunTokenResult carrying its status and a
            // null token, so callers get a result rather than an exception. Other failures are
            // logged and passed on.
            default:
                if (task.isSuccessful()) {
                    token = ((AuthResult) task.getResult()).token;
                    this.source.trySetResult(new RunTokenResult(Status.g, token));
                    return;
                } else {
                    Exception exception2 = task.getException();
                    if (!(exception2 instanceof com.google.android.gms.common.api.d_2)) {
                        AppLogger.logException(exception2);
                        this.source.trySetException(exception2);
                        return;
                    } else {
                        Status status = ((com.google.android.gms.common.api.d_2) exception2).getStatus();
                        // requireArgument throws when status.Y() is true, so such a status never
                        // reaches the source.
                        Checks.requireArgument(!status.Y());
                        this.source.trySetResult(new RunTokenResult(status, null));
                        return;
                    }
                }
        }
    }
}
