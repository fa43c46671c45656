// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package player;

public class SurfaceController {
    public static Object checkState(Object a0) { return null; }
    public static android.os.Handler getHandler(Object a0) { return null; }
}
