// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package flow;

public class TaskContinuation implements com.google.android.gms.tasks.Continuation {
    public TaskContinuation(int a0, int a1, Object a2) {}
    public Object then(com.google.android.gms.tasks.Task a0) throws Exception { return null; }
}
