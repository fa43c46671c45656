// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AnalyticsLogger {
    public analytics.LogChannel error;
    public analytics.LogChannel info;
    public analytics.LogChannel debug;
    public analytics.LogChannel verbose;
    public analytics.LogChannel warning;
    public analytics.LogChannel notice;
    public analytics.LogChannel internalError;
    public static Object wrapAppId(Object a0) { return null; }
}
