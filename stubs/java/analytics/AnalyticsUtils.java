// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AnalyticsUtils {
    public boolean initialized;
    public Object runtime;
    public java.util.concurrent.atomic.AtomicLong randomId;
    public Object sendLong(Object a0, Object a1) { return null; }
    public Object checkOnWorkerThread() { return null; }
    public analytics.AnalyticsLogger getLogger() { return null; }
    public long getTriggerMode() { return 0L; }
    public boolean hasPermission(Object a0) { return false; }
    public static boolean isReceiverEnabled(Object a0) { return false; }
    public boolean isValidName(Object a0, Object a1) { return false; }
    public static boolean hasAppIdChanged(Object a0, Object a1, Object a2, Object a3) { return false; }
}
