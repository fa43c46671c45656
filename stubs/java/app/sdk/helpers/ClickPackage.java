// Stand-in for the attribution library's renamed click package (an outside SDK, not rebuilt).
package app.sdk.helpers;

public class ClickPackage extends ActivityPackage {
    public ClickPackage() {
        super(ActivityKind.CLICK);
        path = "/sdk_click";
    }
}
