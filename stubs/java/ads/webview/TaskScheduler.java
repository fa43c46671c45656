// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package ads.webview;

public class TaskScheduler {
    public static Object schedule(Object a0) { return null; }
}
