/* Stand-in for the VK ID SDK's tracker list under its renamed name (app.tracking.TrackerRegistry, AAR-only): the trackers and their array snapshot. */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public final class TrackerRegistry {
    public static final List<AnalyticsTracker> trackers = new ArrayList<>();
    public static AnalyticsTracker[] trackerArray = new AnalyticsTracker[0];

    private TrackerRegistry() {
    }
}
