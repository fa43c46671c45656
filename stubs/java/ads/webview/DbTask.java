// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package ads.webview;

public class DbTask implements Runnable {
    public DbTask(Object a0, Object a1, Object a2, Object a3, int a4, boolean a5) {}
    public void run() {  }
}
