/* Stand-in for a renamed ad SDK internal (app.ads.AdInfo): the id an ad unit is kept under. */
package app.ads;

public class AdInfo {
    public String id;
}
