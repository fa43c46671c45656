// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class AnalyticsPreferences {
    public boolean initialized;
    public boolean hasBeenOpened;
    public android.content.SharedPreferences sharedPreferences;
    public Object runtime;
    public Object monitor;
    public ads.webview.SignalStore rollouts;
    public ads.webview.SignalStore cachedValue;
    public analytics.LongPreference firstOpenTime;
    public java.util.concurrent.atomic.AtomicReference personalizationSetting;
    public java.util.concurrent.atomic.AtomicReference pendingValue;
    public analytics.BundlePreference defaultEventParams;
    public java.util.concurrent.atomic.AtomicBoolean startupComplete;
    public analytics.LongPreference sessionId;
    public boolean isSessionExpired(Object a0) { return false; }
    public analytics.ConsentSettings getConsentSettings() { return null; }
    public boolean isConsentSourceAllowed(Object a0) { return false; }
    public Object checkOnWorkerThread() { return null; }
    public android.content.SharedPreferences getSharedPreferences() { return null; }
    public Object setDeferredCollection(Object a0) { return null; }
    public android.content.SharedPreferences getDefaultSharedPreferences() { return null; }
    public static Object getString(Object a0, Object a1) { return null; }
    public static android.content.SharedPreferences.Editor edit() { return null; }
}
