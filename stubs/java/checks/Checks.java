// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package checks;

public class Checks {
    public static Object checkState(Object a0, Object a1) { return null; }
    public static Object checkNotNull(Object a0) { return null; }
    public static Object checkNotEmpty(Object a0) { return null; }
}
