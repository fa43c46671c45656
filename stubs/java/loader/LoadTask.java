// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package loader;

public class LoadTask {
    public java.util.concurrent.atomic.AtomicBoolean cancelled;
    public loader.TaskLoader loader;
    public int status;
    public LoadTask(Object a0) {}
}
