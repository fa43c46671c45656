// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class ScreenTracker {
    public Object pendingScreen;
    public Object host;
    public static Object updateScreen(Object a0, Object a1, Object a2) { return null; }
}
