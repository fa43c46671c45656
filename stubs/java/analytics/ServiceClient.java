// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class ServiceClient {
    public analytics.RemoteService remoteService;
    public ServiceClient(Object a0) {}
    public Object checkOnWorkerThread() { return null; }
    public analytics.AnalyticsLogger getLogger() { return null; }
    public void ensureConnected() {  }
    public Object onConnected() { return null; }
    public Object flushQueue() { return null; }
    public Object initialize() { return null; }
    public Object checkInitialized() { return null; }
    public analytics.AppMetadata buildAppMetadata(Object a0) { return null; }
    public Object ensureWorker() { return null; }
    public Object ensureInitialized() { return null; }
    public boolean isConnected() { return false; }
    public static Object requestValue(Object a0) { return null; }
    public Object runOnService(Object a0) { return null; }
    public void runOrQueue(Object a0) {  }
    public void resetData() {  }
}
