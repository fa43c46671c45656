/* Stand-in for a renamed Facebook SDK internal (analysis.PendingReports): sends stored crash reports; nothing is stored here. */
package analysis;

public final class PendingReports {
    private PendingReports() {
    }

    public static void send() {
    }
}
