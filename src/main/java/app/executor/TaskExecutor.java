package app.executor;

import android.os.Handler;

import java.util.concurrent.Executor;

import connection.ConnectionController;

import service.ServiceHost;

import tasks.WrappedRunnable;

public final class TaskExecutor implements Executor {

    public final int kind;

    public final Object target;

    /**
     * target must match kind, or execute throws ClassCastException.
     */
    public TaskExecutor (Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable)
    {
        // kind 0 posts to the controller's Handler, kind 1 wraps the runnable before delegating,
        // and any other value posts to the host's scheduler.
        switch (kind) {
            case 0:
            {
                ConnectionController controller = (ConnectionController) target;
                ((Handler) controller.handler).post(runnable);
                return;
            }
            case 1:
            {
                Executor e = (Executor) target;
                ((Executor) e).execute(new WrappedRunnable(2, runnable));
                return;
            }
            default:
            {
                ServiceHost host = (ServiceHost) target;
                host.getScheduler().post(runnable);
                return;
            }
        }
    }
}
