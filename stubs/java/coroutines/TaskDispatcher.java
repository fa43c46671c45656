// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package coroutines;

public class TaskDispatcher {
    public boolean isDispatchNeeded() { return false; }
    public Object dispatch(Object a0, Object a1) { return null; }
}
