/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import java.util.ArrayList;
import java.util.List;

public final class PendingQueue {
    public static final List<Object> pendingTasks = new ArrayList<>();

    private PendingQueue() {
    }

    public static void flushPending() {
    }
}
