// Stand-in for the attribution library's renamed handler state (an outside SDK, not rebuilt).
package app.sdk.helpers;

public class InternalState {
    public boolean enabled;
    public boolean background;
    public boolean offline;
    public boolean delayStart;
    public boolean updatePackages;
    public boolean activityResumed;
}
