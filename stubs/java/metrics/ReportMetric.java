/* Stand-in for the Facebook SDK's renamed instrument metric (metrics.ReportMetric): its timestamp. */
package metrics;

public class ReportMetric {
    public Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public String fileName;
    public String errorMessage;
}
