/* Stand-in for a Pangle SDK internal (renamed app.tasks.PendingTask, AAR-only): a registered task entry with its cancelled flag. */
package app.tasks;

public class PendingTask {
    public volatile boolean cancelled;
}
