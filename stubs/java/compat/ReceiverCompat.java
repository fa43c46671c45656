// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package compat;

public class ReceiverCompat {
    public static Object register(Object a0, Object a1, Object a2, Object a3) { return null; }
}
