/* Stand-in for kotlinx-coroutines' executor dispatcher under its renamed name (coroutines.ExecutorDispatcher): the Executor it runs on. */
package coroutines;

import java.util.concurrent.Executor;

public class ExecutorDispatcher {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }
}
