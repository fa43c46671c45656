// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package functions;

public class ValueConsumer {
    public static Object accept(Object a0) { return null; }
}
