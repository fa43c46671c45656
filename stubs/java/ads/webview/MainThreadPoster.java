// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package ads.webview;

public class MainThreadPoster {
    public static boolean tryExecute(java.util.concurrent.ThreadPoolExecutor a0, Runnable a1) { return false; }
    public static void release(Object a0) {  }
    public static Object createExecutor() { return null; }

    public static void post(Runnable task) {  }
    public static void postDelayed(Runnable task, long delayMillis) {  }
    public static String newMessageKey() { return ""; }
    public static boolean launch(android.content.Intent intent, boolean flag) { return false; }
}
