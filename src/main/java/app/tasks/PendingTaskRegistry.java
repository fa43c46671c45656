/*
 * Keeps a thread-safe map of pending tasks keyed by each task's cl() value. Unregistering removes
 * that entry and flags it cancelled.
 */
package app.tasks;

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class PendingTaskRegistry {

    public static final ConcurrentHashMap pendingTasks = new ConcurrentHashMap();

    public static synchronized void unregister(a_2 task) {
        PendingTask pendingTask = (PendingTask) pendingTasks.remove(task.cl());
        if (pendingTask != null) {
            pendingTask.cancelled = true;
        }
        task.vCE();
        task.cl();
        return;
    }
}
