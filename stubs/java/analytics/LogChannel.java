// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class LogChannel {
    public void logValue(Object a0, Object a1) {  }
    public void log(Object a0) {  }
    public void logValues(Object a0, Object a1, Object a2) {  }
}
