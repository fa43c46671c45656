/* Stand-in for the Facebook SDK's renamed ANR report sender (app.analytics.AnrReportSender): the class its crash-shield checks name. */
package app.analytics;

public final class AnrReportSender {
    private AnrReportSender() {
    }
}
