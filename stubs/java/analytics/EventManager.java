// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package analytics;

public class EventManager extends components.Component {
    public app.consent2.EventInterceptor eventInterceptor;
    public analytics.PreferenceListener preferenceListener;
    public Object tcfTask;
    public analytics.SessionHelper sessionHelper;
    public Object checkOnWorkerThread() { return null; }
    public Object checkInitialized() { return null; }
    public components.Component getSessionComponent() { return null; }
    public Object applyConsent(Object a0, Object a1) { return null; }
    public Object onConsentUpdated(Object a0) { return null; }
    public analytics.WorkerScheduler getScheduler() { return null; }
    public Object refreshTcfData() { return null; }
    public Object onMeasurementEnabled() { return null; }
    public Object setUserProperty(Object a0, Object a1, Object a2, Object a3) { return null; }
    public Object applyStoredValue(Object a0) { return null; }
}
