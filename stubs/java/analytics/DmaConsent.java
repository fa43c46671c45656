// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class DmaConsent {
    public java.util.Map states;
    public int source;
    public DmaConsent(Object a0, int a1, Object a2, Object a3) {}
    public static analytics.DmaConsent fromBundle(Object a0, Object a1) { return null; }
    public static analytics.DmaConsent parse(Object a0) { return null; }
}
