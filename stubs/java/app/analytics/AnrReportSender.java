/* Stand-in for the Facebook SDK's renamed ANR report sender (app.analytics.AnrReportSender): the class its crash-shield checks name. */
package app.analytics;

public final class AnrReportSender {
    private AnrReportSender() {
    }

    /** Set on the first enable of the ANR handler. */
    public static final java.util.concurrent.atomic.AtomicBoolean enabled = new java.util.concurrent.atomic.AtomicBoolean(false);

    /** Sends stored ANR reports: none are stored here. */
    public static void sendReports() {
    }
}
