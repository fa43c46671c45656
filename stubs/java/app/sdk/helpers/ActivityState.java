// Stand-in for the attribution library's renamed activity state (an outside SDK, not rebuilt).
package app.sdk.helpers;

import java.util.UUID;

public class ActivityState extends ActivityStateSnapshot {
    public long lastInterval;
    public long lastActivity;

    public ActivityState() {
        uuid = UUID.randomUUID().toString();
    }
}
