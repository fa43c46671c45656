/** Stand-in for a renamed library internal (p2.Callback, a multi-role callback holding a target); plain. */
package p2;

public class Callback {
    public Object target;

    public Callback(Object call, boolean flag, Object handler, int kind) {
    }
}
