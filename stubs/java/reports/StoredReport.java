/* Stand-in for the Facebook SDK's renamed stored crash/ANR report (reports.StoredReport): its file name and timestamp. */
package reports;

public class StoredReport {
    public String fileName;
    public Long timestamp;

    public String getFileName() {
        return fileName;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
