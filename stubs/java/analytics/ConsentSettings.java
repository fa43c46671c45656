// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class ConsentSettings {
    public int source;
    public java.util.Map states;
    public ConsentSettings(Object a0, Object a1, int a2) {}
    public static analytics.ConsentSettings fromBundle(Object a0, Object a1) { return null; }
    public static java.lang.Boolean parseConsent(Object a0) { return null; }
    public boolean isGranted(Object a0) { return false; }
}
