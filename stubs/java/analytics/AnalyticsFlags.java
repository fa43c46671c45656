// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AnalyticsFlags {
    public static analytics.Flag sessionIdEnabled;
    public static analytics.Flag monitorWindow;
    public static analytics.Flag triggersEnabled;
    public static analytics.Flag dmaConsentEnabled;
    public static analytics.Flag tcfEnabled;
}
