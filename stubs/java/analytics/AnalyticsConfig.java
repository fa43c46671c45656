// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AnalyticsConfig {
    public Object runtime;
    public android.os.BaseBundle getMetadata() { return null; }
    public analytics.AnalyticsLogger getLogger() { return null; }
    public java.lang.Boolean getMetadataBoolean(Object a0) { return null; }
    public boolean isStandalone() { return false; }
    public boolean isEnabled(Object a0, Object a1) { return false; }
    public String getSystemProperty(Object a0) { return null; }
}
