// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AnalyticsRuntime {
    public analytics.AnalyticsConfig config;
    public Object clock;
    public analytics.AnalyticsUtils utils;
    public analytics.AnalyticsLogger logger;
    public analytics.AnalyticsPreferences preferences;
    public analytics.WorkerScheduler scheduler;
    public java.util.concurrent.atomic.AtomicInteger initializedComponents;
    public Object infoComponent;
    public analytics.AppIdentity appIdentity;
    public Object dataComponent;
    public analytics.ServiceClient serviceClient;
    public static android.content.Context context;
    public java.lang.String customPackageName;
    public java.lang.String customAppId;
    public String origin;
    public int expectedComponents;
    public boolean started;
    public long startTime;
    public analytics.EventManager eventManager;
    public analytics.SessionTracker sessionTracker;
    public static analytics.AppIdentity getAppIdentity() { return null; }
    public static Object verifyCreated(Object a0) { return null; }
    public static Object verifyStarted(Object a0) { return null; }
    public static Object verifyInitialized(Object a0) { return null; }
    public int getCollectionState() { return 0; }
    public boolean isReady() { return false; }
    public Object checkState() { return null; }
    public java.util.HashMap getStore() { return null; }
    public boolean isEnabled() { return false; }
    public analytics.ServiceClient getServiceClient() { return null; }
}
