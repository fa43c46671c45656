// Stand-in for the attribution library's renamed serial executor (an outside SDK, not rebuilt): tasks
// run one at a time in order on pooled threads, drained by helpers.TaskRunnable kind 7.
package ads.webview;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialQueue {
    public final ArrayList<Runnable> tasks = new ArrayList<>();
    public boolean running;
    private final ExecutorService pool;

    public SerialQueue(String name) {
        pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void submit(Runnable task) {
        synchronized (tasks) {
            if (running) {
                tasks.add(task);
                return;
            }
            running = true;
        }
        pool.execute(new app.sdk.helpers.TaskRunnable(this, 7, task));
    }
}
