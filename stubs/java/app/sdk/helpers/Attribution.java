// Stand-in for the attribution library's renamed attribution (an outside SDK, not rebuilt).
package app.sdk.helpers;

public class Attribution {
    public String trackerName;
    public String campaign;
    public String adgroup;
    public String creative;
}
