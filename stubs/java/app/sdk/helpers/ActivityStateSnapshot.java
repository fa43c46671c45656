// Stand-in for the attribution library's renamed activity state as the event builder reads it (an
// outside SDK, not rebuilt).
package app.sdk.helpers;

public class ActivityStateSnapshot {
    public String uuid;
    public int eventCount;
    public String pushToken;
    public int sessionCount;
    public long sessionLength = -1;
    public int subsessionCount;
    public long timeSpent = -1;
    public boolean paused;
}
