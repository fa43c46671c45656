/* Stand-in for a renamed Firebase executor (executors.NoOpExecutors): runs nothing. */
package executors;

import java.util.concurrent.Executor;

public enum NoOpExecutors implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
    }
}
