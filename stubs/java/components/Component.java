// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package components;

public class Component {
    public Object runtime;
    public analytics.AnalyticsPreferences getPreferences() { return null; }
    public analytics.AnalyticsLogger getLogger() { return null; }
}
