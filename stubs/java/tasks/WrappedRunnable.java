/* Stand-in for a renamed library's Runnable wrapper (tasks.WrappedRunnable): runs the wrapped task. */
package tasks;

public final class WrappedRunnable implements Runnable {
    public final int kind;
    public final Runnable task;

    public WrappedRunnable(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
