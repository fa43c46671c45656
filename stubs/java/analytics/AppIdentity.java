// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AppIdentity {
    public java.lang.String lastValue;
    public long pendingTime;
    public long initTime;
    public boolean initialized;
    public Object runtime;
    public String packageName;
    public String installerPackage;
    public String versionName;
    public int versionCode;
    public long appTimestamp;
    public String gmpAppId;
    public java.lang.String admobAppId;
    public java.util.List safelistedEvents;
    public int contextFlag;
    public AppIdentity(Object a0) {}
    public Object initialize() { return null; }
    public analytics.AnalyticsLogger getLogger() { return null; }
    public analytics.AnalyticsUtils getUtils() { return null; }
    public java.lang.String getAppPackageName() { return null; }
    public Object checkInitialized() { return null; }
    public static Object onValueChanged() { return null; }
    public static java.lang.String getGmpAppId() { return null; }
}
