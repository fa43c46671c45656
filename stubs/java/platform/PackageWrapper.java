// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package platform;

public class PackageWrapper {
    public static platform.PackageWrapper of(Object a0) { return null; }
    public boolean isRestricted() { return false; }
}
