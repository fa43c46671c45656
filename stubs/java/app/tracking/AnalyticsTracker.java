/* Stand-in for the VK ID SDK's analytics tracker interface under its renamed name (app.tracking.AnalyticsTracker, AAR-only). */
package app.tracking;

public interface AnalyticsTracker {
    void track(String name, AnalyticsParam... params);
}
