// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package loader;

public class TaskLoader {
    public Object cancellingTask;
    public boolean processingChange;
    public boolean started;
    public Object currentTask;
    public boolean contentChanged;
    public boolean abandoned;
    public Object onCanceled(Object a0) { return null; }
    public Object cancelLoad() { return null; }
    public Object executePendingTask() { return null; }
    public Object deliverResult(Object a0) { return null; }
}
