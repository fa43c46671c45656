// Stand-in for the attribution library's renamed background runner (an outside SDK, not rebuilt).
package app.sdk.helpers;

public class BackgroundTask {
    public BackgroundTask() {
    }

    /** Peer factory of a JS reply proxy (merged role, unused path). */
    public BackgroundTask(Object owner, int kind) {
    }

    public void execute(Runnable task) {
        new Thread(task, "BackgroundTask").start();
    }
}
