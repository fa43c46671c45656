// Stand-in for the attribution library's renamed click builder as the deeplink task sees it (an
// outside SDK, not rebuilt); PackageBuilder builds the package.
package app.sdk.helpers;

public class ClickBuilder {
    public String deeplink;
    public long clickTime;

    public ClickPackage build(String source) {
        return null;
    }
}
