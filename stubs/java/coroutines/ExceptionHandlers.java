// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package coroutines;

public class ExceptionHandlers {
    public static Object handle(Object a0, Object a1) { return null; }
}
