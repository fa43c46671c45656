// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package tasks;

public class HandlerTask implements Runnable {
    public HandlerTask(Object a0, boolean a1, Object a2, int a3) {}
    public void run() {  }
}
